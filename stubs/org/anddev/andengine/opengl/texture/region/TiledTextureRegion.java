/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** An image cut into columns and rows of tiles; its size is one tile's. */
public class TiledTextureRegion extends TextureRegion {

	private final int tileColumns;
	private final int tileRows;

	public TiledTextureRegion(BitmapTextureAtlas texture, int x, int y, int width, int height, int tileColumns, int tileRows) {
		super(texture, x, y, width / tileColumns, height / tileRows);
		this.tileColumns = tileColumns;
		this.tileRows = tileRows;
	}

	public int getTileCount() {
		return tileColumns * tileRows;
	}
}
