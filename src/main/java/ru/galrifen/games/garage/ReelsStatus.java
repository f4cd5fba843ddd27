package ru.galrifen.games.garage;

/**
 * Stages of the reels: made (INIT), waiting for a spin (READY), spinning (RUN), stopped with a
 * field to pay (CHECKWIN) and holding a bonus (BONUS).
 */
public enum ReelsStatus {
	INIT,
	READY,
	RUN,
	CHECKWIN,
	BONUS
}
