/*
 * Per-player session data with its key names; date stays null unless set, as OfflineParse leaves
 * it.
 */
package ru.galrifen.games.garage.parse.model;

import java.util.Date;

public class PlayerSession {

	public static final String CLASS = "PlayerSession";
	public static final String DAY = "day";
	public static final String LAST_LOGIN = "lastLogin";

	public boolean receivedBonus;
	public int day;
	public Date date;
}
