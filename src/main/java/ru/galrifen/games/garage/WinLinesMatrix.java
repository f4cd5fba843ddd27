/*
 * Computes the payout of one reel line from match masks and per-symbol prices. getWin runs every
 * TileType through calculateLines and keeps the largest result, so a line pays only its best
 * symbol. calculateLines returns the first row whose masked positions all hold the symbol or a Key
 * wildcard, times the bet.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class WinLinesMatrix {
	// Masks of the reel positions that have to match for a win
	public static int[][] winPrototype = {
		{1,1,1,1,1},
		{1,1,1,1,0},
		{0,1,1,1,1},
		{1,1,1,0,0},
		{0,0,1,1,1}
	};

	// Per tile type: {prototype index, payout per bet unit}
	public static Map<TileType, int[][]> winMatrix = new HashMap<TileType, int[][]>() {
		private static final long serialVersionUID = -2860428340922927383L;

		{
			put(TileType.Plug, new int[][] {
				{0, 10},
				{1, 3 },
				{2, 3 },
				{3, 2 },
				{4, 2 }
			});
			put(TileType.Oil, new int[][] {
				{0, 20 },
				{1, 20},
				{2, 5},
				{3, 5},
				{4,3}
			});
			put(TileType.Battery, new int[][] {
				{0,50},
				{1,10},
				{2,10},
				{3,5},
				{4,5}
			});
			put(TileType.Jack, new int[][] {
				{0,100},
				{1,20},
				{2,20},
				{3,10},
				{4,10}
			});
			put(TileType.Ballon, new int[][] {
				{0,200},
				{1,50},
				{2,50},
				{3,20},
				{4,20}
			});
			put(TileType.Key, new int[][] {
				{0, 1000},
				{1, 200},
				{2, 200},
				{3, 50},
				{4, 50}
			});
			put(TileType.Garage, new int[][] {
				{0, 5000},
				{1, 500},
				{2, 500},
				{3, 100},
				{4, 100}
			});
		}
	};
	
	/**
	 * Example: line {5,1,1,1,2} with bet 2: Oil fails the full mask at position 4, then matches
	 * mask 1 (Key, Oil, Oil, Oil) paying 20*2 = 40; no other type matches, so 40 is returned.
	 */
	public static int getWin(int[] line, int lineNum, int bet) {
		int win = 0;
		int tmp = 0;
		for (TileType tType : TileType.values()) {
			if ((tmp = calculateLines(line, tType, bet)) > win) {
				win = tmp;
			}
			// The log prints the running maximum, not necessarily this type's own payout.
			if (tmp > 0) Log.d("WinCalc", "WIN LINE[" + lineNum + "] TYPE[" + tType + "] WIN[" + win + "]");
		}
		return win;
	}
	
	private static int calculateLines(int[] line, TileType tType, int bet) {
		int price = 0;
		int typeCount = 0;
		
		if (winMatrix.containsKey(tType)) {
			int [][] typeMatrix = winMatrix.get(tType);
			linelabel:
			for(int i = 0; i < typeMatrix.length; i++) {
				price = typeMatrix[i][1];
				typeCount = 0;
				int[] proto = winPrototype[typeMatrix[i][0]];
				boolean notWin = false;
				tileLoop:
				for(int x = 0; x < proto.length; x++) {
					if (proto[x] == 0) continue;
					// Key tiles act as wildcards
					if (Tile.getTypeFromVol(line[x]) == tType || Tile.getTypeFromVol(line[x]) == TileType.Key) {
						if (Tile.getTypeFromVol(line[x]) == tType) {
							typeCount += 1;
						}
						continue;
					} else {
						notWin = true;
						break tileLoop;
					}
				}
				// Rejects an all-Key match for other symbols, so Keys alone pay only through the
				// Key rows.
				if (typeCount == 0) notWin = true;
				if (!notWin) {
					price = price * bet;
					// Rows list the full mask first, so the first hit ends the search and longer
					// matches win over shorter ones.
					break linelabel;
				} else {
					price = 0;
				}
			}
		}
		
		return price;
	}
};
