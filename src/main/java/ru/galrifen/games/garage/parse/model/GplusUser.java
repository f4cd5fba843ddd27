/*
 * Key names: the GplusUser class name and its User and userID fields.
 */
package ru.galrifen.games.garage.parse.model;

public class GplusUser {
	public static final String CLASS = "GplusUser";

	public static final String USER = "User";
	public static final String USER_ID = "userID";
}
