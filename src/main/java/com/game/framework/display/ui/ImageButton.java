/*
 * Swaps to the pressed region while the inherited click listener reports a visual press, checked
 * on every draw.
 */
package com.game.framework.display.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;

/**
 * Shows its pressed region while it is held down.
 */
public class ImageButton extends DisplayObject {

	protected TextureRegion normal;
	protected TextureRegion pressed;

	public ImageButton(TextureRegion normal, TextureRegion pressed) {
		super(normal);
		this.normal = normal;
		this.pressed = pressed;
	}

	protected TextureRegion currentTexture() {
		return clickListener.isVisualPressed() ? pressed : normal;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureRegion region = currentTexture();
		// Swaps only on a change because setTexture also resizes; a null region leaves the current
		// one.
		if (region != null && region != getTexture()) {
			setTexture(region);
		}
		super.draw(batch, parentAlpha);
	}
}
