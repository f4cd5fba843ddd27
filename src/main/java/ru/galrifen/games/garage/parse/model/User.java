/*
 * Holds only the User class key name and no fields.
 */
package ru.galrifen.games.garage.parse.model;

public class User {
	public static final String CLASS = "User";
}
