/*
 * States a game scene can hold; GameScene starts in INIT.
 */
package ru.galrifen.games.garage;

public enum GameStatus {
	INIT,
	READY,
	CHECKWIN,
	LOOSE,
	EXIT,
	WIN,
	RETURN,
	RETURN_DOUBLE,
	RETURN_BONUS,
	PASS,
	TAKE,
	CREDIT,
	JACKPOT;	
}
