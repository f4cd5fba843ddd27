package ru.galrifen.games.garage.utils;

public class WinLinesMatrix {
	
	/**
	 * Six patterns of five flags. In each row the 1s form one unbroken run.
	 */
	public static int[][] winPrototype =  new int[][] {
		 new int[]{1,1,1,1,1},
		 new int[]{1,1,1,1,0},
		 new int[]{0,1,1,1,1},
		 new int[]{1,1,1,0,0},
		 new int[]{0,0,1,1,1},
		 new int[]{0,1,1,1,0}
	};
}
