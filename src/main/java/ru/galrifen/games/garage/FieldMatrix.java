/*
 * Holds one int value per reel and visible row, indexed as [reel][row], and maps a vertical pixel
 * position to a row. Row i sits at top_y + tile_size_y*i, and a position counts as on that row
 * when it lies within delta of it; both the float setter and inMatrix test this through Between.
 * Callers read the stored values directly, or as a TileType through Tile.getTypeFromVol, and the
 * debug methods log the grid to Logcat.
 */
package ru.galrifen.games.garage;

import android.util.Log;

public class FieldMatrix {
    private int[][] fieldMatrix;
    private final int tile_size_y;
    private final float top_y;
    private static final float delta = 5;
    
    public FieldMatrix() {
    	this.fieldMatrix = new int[Reels.REELS][Reels.ROWS];
    	tile_size_y = Reels.TILE_SIZE;
    	top_y = Reels.TOP_Y;
    }
    
    public FieldMatrix(int reels_count, int view_vol, int tile_height, float top_y) {
    	this.fieldMatrix = new int[reels_count][view_vol];
    	this.tile_size_y = tile_height;
    	this.top_y = top_y;
    }

	/**
	 * Returns the live array rather than a copy, so writes by the caller change this matrix.
	 */
	public int[][] getMatrix() {
		return fieldMatrix;
	}

	public void setMatrixElement(int reel, int pos, int vol) {
    	this.fieldMatrix[reel][pos] = vol;
    }
    
    // Stores the value in the row whose y position lies within delta of posY
    public void setMatrixElement(int reel, float posY, int vol) {
    	// The first row within delta wins. With top_y 100, tile size 50 and posY 153, row 0 spans
    	// 95..105 and misses, while row 1 spans 145..155 and matches, so pos becomes 1. A posY
    	// that falls between rows leaves pos at -1, and nothing is written.
    	int pos = -1;
    	
    	for(int i=0;i<fieldMatrix[0].length;i++) {
			if (Between(posY,top_y+tile_size_y*i,delta)) {
				pos = i;
				break;
			}
    	}
		if (pos >= 0) {
			this.fieldMatrix[reel][pos] = vol;
		}
    }
    
    public boolean inMatrix(float posY) {
    	boolean res = false;
    	for(int i=0;i<fieldMatrix[0].length;i++) {
			if (Between(posY,top_y+tile_size_y*i,delta)) {
				res = true;
				break;
			}
    	}    	
    	return res;
    }
    
    public int[] getReelVolums(int reel) {
    	return this.fieldMatrix[reel];
    }
    
    public int getVolume(int reel, int pos) {
    	return this.fieldMatrix[reel][pos];
    }
    
    public TileType getType(int reel, int pos) {
    	return Tile.getTypeFromVol(this.fieldMatrix[reel][pos]);
    }

    public static boolean Between(float pos, float checkPos, float delta) {
    	return (pos<=checkPos+delta && pos>=checkPos-delta);    	
    }
	
    public void debugMatrix() {
    	int reels_count = this.fieldMatrix.length;
    	// The row count is read from the first reel, so the matrix needs at least one reel.
    	int reel_view_vol = this.fieldMatrix[0].length;
			for (int reel = 0; reel< reels_count;reel++){
                String s = "";
                for (int pos = 0; pos < reel_view_vol; pos++){
                    if (pos == reel_view_vol - 1) 
                    	s += getVolume(reel, pos);
                    else 
                    	s += getVolume(reel, pos) + ",";
                }
                Log.d("Matrix", s);
            }

    }
    
    public void debugMatrixUser() {
    	int reels_count = this.fieldMatrix.length;
    	int reel_view_vol = this.fieldMatrix[0].length;
            // Logs one line per row with the values across all reels, which is the transpose of
            // debugMatrix.
            for (int pos = 0; pos < reel_view_vol; pos++){
                    String s = "";
            for (int reel = 0; reel< reels_count;reel++){
                    if (reel == reels_count - 1) 
                    	s += getVolume(reel, pos);
                    else 
                        s += getVolume(reel, pos) + ",";
                }
                Log.d("Matrix", s);
            }

    }

    public static void debugMatrixUser(int[][] m) {
        for (int pos = 0; pos < m[0].length; pos++){
                String s = "";
        for (int reel = 0; reel< m.length;reel++){
                if (reel == m.length - 1) 
                	s += m[reel][pos];
                else 
                    s += m[reel][pos] + ",";
            }
            Log.d("Matrix", s);
        }

}

}
