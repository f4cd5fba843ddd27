package ru.galrifen.games.garage.utils;

import java.util.HashMap;
import java.util.Map;

import ru.galrifen.games.garage.display.objects.Slot;

public class Config {
	
	public static final float SCREEN_WIDTH = 800;
	public static final float SCREEN_HEIGHT = 1167;
	public static float DELTA_TIME = 0.01666666666666f; // 1/60 s
	
	public static final int WINDOW_WIDTH = 480;
	public static final int WINDOW_HEIGHT = 800;
	
	public static String VERSION = "1.0";
			
	public static final int SYMBOL1 = 12;
	public static final int SYMBOL2 = 10;
	public static final int SYMBOL3 = 8;
	public static final int SYMBOL4 = 6;
	public static final int SYMBOL5 = 4;
	public static final int SYMBOL6 = 2;
	public static final int SYMBOL7 = 2;
	public static final int SYMBOL8 = 1;
	public static final int SYMBOL9 = 2;
	
	public static final int DEFAULT_CREDITS = 2000; // credits, you have when starting new game 
	public static final int NUMBER_OF_SPIN_TO_ACQUIRE_NEW_STICKER = 50;
	public static final int NUMBER_OF_SPIN_TO_ACQUIRE_FIRST_STICKER_FIRST = 10;
	
	// per slot type: rows of {count, multiplier}
	public static final Map<Slot.SlotType, int[][]> winMatrix = new HashMap<Slot.SlotType, int[][]>() {
		// The anonymous HashMap subclass is Serializable, so it declares its own ID.
		private static final long serialVersionUID = -2860428340922927383L;
		{
			// Row n holds the multiplier for n + 1 matching symbols, so row[n][1] pays n + 1 matches.
			// For example, three TYPE4 matches pay 10 and five pay 100. Rows 0 and 1 always pay 0.
			put(Slot.SlotType.TYPE1, new int[][] {{0, 0}, {1, 0},{2, 2},{3, 5},{4, 10}});
			put(Slot.SlotType.TYPE2, new int[][] {{0, 0}, {1, 0},{2, 3},{3, 10},{4, 15}});
			put(Slot.SlotType.TYPE3, new int[][] {{0, 0}, {1, 0},{2, 5},{3, 20},{4, 50}});
			put(Slot.SlotType.TYPE4, new int[][] {{0, 0}, {1, 0},{2, 10},{3, 30},{4, 100}});
			put(Slot.SlotType.TYPE5, new int[][] {{0, 0}, {1, 0},{2, 10},{3, 30},{4, 150}});
			put(Slot.SlotType.TYPE6, new int[][] {{0, 0}, {1, 0},{2, 15},{3, 50},{4, 250}});
			put(Slot.SlotType.TYPE7, new int[][] {{0, 0}, {1, 0},{2, 20},{3, 100},{4, 500}});
			put(Slot.SlotType.TYPE8, new int[][] {{0, 0}, {1, 0},{2, 25},{3, 150},{4, 1500}});
			
			// TYPE9 pays nothing at any count.
			put(Slot.SlotType.TYPE9, new int[][] {{0, 0}, {1, 0},{2, 0},{3, 0},{4, 0}});
		}
	};
}
