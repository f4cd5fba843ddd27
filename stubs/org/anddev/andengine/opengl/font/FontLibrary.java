/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.opengl.font;

import android.util.SparseArray;

public class FontLibrary {

	private final SparseArray<Font> fonts;

	public FontLibrary(int capacity) {
		fonts = new SparseArray<Font>(capacity);
	}

	public void put(int id, Font font) {
		if (fonts.get(id) != null) {
			throw new IllegalArgumentException("ID: '" + id + "' is already associated with a Font.");
		}
		fonts.put(id, font);
	}

	public Font get(int id) {
		return fonts.get(id);
	}
}
