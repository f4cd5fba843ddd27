/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

import java.util.ArrayList;
import java.util.List;

/** A texture of a fixed size that the images placed in it must fit. */
public class BitmapTextureAtlas {

	private final int width;
	private final int height;
	private final List<String> missing = new ArrayList<String>();

	public BitmapTextureAtlas(int width, int height, TextureOptions options) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	void addSource(String assetPath, int x, int y, int sourceWidth, int sourceHeight, boolean found) {
		if (x < 0 || y < 0 || x + sourceWidth > width || y + sourceHeight > height) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture: "
					+ assetPath + " at " + x + "," + y + " of " + sourceWidth + "x" + sourceHeight + " in " + width + "x" + height);
		}
		if (!found) {
			missing.add(assetPath);
		}
	}

	/** The real engine cannot make the texture of an image it could not read. */
	public void checkSources() {
		if (!missing.isEmpty()) {
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + missing.get(0));
		}
	}
}
