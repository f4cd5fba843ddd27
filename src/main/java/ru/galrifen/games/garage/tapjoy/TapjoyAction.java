/*
 * Names the in-game events that callers report through actionEngage().
 */
package ru.galrifen.games.garage.tapjoy;

public enum TapjoyAction {
	FIRST_SPIN,
	FIRST_STICKER
}
