/*
 * Six win-line patterns of five flags each; 1 marks a position the pattern covers.
 */
package ru.galrifen.games.garage.utils;

public class WinLinesMatrix {
	
	public static int[][] winPrototype = {
		{1,1,1,1,1},
		{1,1,1,1,0},
		{0,1,1,1,1},
		{1,1,1,0,0},
		{0,0,1,1,1},
		{0,1,1,1,0}
	};
}
