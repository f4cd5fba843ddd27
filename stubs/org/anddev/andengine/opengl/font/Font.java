/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {

	private final float size;
	private final int color;

	public Font(BitmapTextureAtlas texture, Typeface typeface, float size, boolean antiAlias, int color) {
		this.size = size;
		this.color = color;
	}
}
