/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.util.HashSet;
import java.util.Set;

/** Loads textures; a texture whose image could not be read fails to load. */
public class TextureManager {

	private final Set<BitmapTextureAtlas> loaded = new HashSet<BitmapTextureAtlas>();

	public boolean loadTexture(BitmapTextureAtlas texture) {
		texture.checkSources();
		return loaded.add(texture);
	}

	public void loadTextures(BitmapTextureAtlas... textures) {
		for (BitmapTextureAtlas texture : textures) {
			loadTexture(texture);
		}
	}
}
