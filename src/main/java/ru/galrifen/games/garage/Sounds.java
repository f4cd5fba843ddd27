/*
 * Keys for every sound effect the sound manager loads and plays.
 */
package ru.galrifen.games.garage;

public enum Sounds {
	BETPRESS,
	OPENCARD,
	WINMSG,
	LINE1,
	LINE3,
	LINE5,
	LINE7,
	LINE9,
	OPENBOX,
	MENTBOX,
	MONEY,
	BOXOPEN,
	ARROW1,
	ARROW2,
	SPIN, 
	STOPSPIN,
	CREDIT,
	BOXBONUS,
	KEYBAR,
	CATCHBONUS,
	INDADD
}
