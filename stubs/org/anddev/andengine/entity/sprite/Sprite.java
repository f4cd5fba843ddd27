/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A region of a texture at a place, of the region's size. */
public class Sprite extends RectangularShape {

	private final TextureRegion textureRegion;

	public Sprite(float x, float y, TextureRegion textureRegion) {
		super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
		this.textureRegion = textureRegion;
	}

	public TextureRegion getTextureRegion() {
		return textureRegion;
	}
}
