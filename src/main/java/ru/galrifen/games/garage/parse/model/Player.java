/*
 * Player data: key names for the stored fields plus their mutable values. A new Player has null
 * ids, zero credits and every first-time flag false until they are set; OfflineParse sets only
 * credits.
 */
package ru.galrifen.games.garage.parse.model;

public class Player {

	public static final String CLASS = "Player";
	public static final String FB_ID = "playerFBID";
	public static final String GOOGLE_ID = "playerGoogleID";
	public static final String CREDITS = "playerCredits";
	public static final String IS_FIRST_BONUS = "isFirstBonus";
	public static final String IS_FIRST_DOUBLE = "isFirstDouble";
	public static final String IS_FIRST_SPIN = "isFirstSpin";
	public static final String IS_FIRST_STICKER = "isFirstSticker";

	public String fbID;
	public String googleID;
	public int credits;
	public boolean isFirstDouble;
	public boolean isFirstSpin;
	public boolean isFirstBonus;
	public boolean isFirstSticker;
}
