/*
 * Kinds of game a GameScene is built for, plus None.
 */
package ru.galrifen.games.garage;

public enum GameType {
	Main,
	Cards,
	Box,
	Catch,
	Help,
	None;
}
