/*
 * Holds the shared origin at which scene content begins, below the header.
 */
package ru.galrifen.games.garage;

public abstract class Global {
	public static final float GLOBAL_X = 0;
	public static final float GLOBAL_Y = 199;
}
