package com.game.framework.display;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Shows its frames one after another, each for duration seconds, from the first again after the
 * last.
 */
public class AnimatedDisplayObject extends DisplayObject {

	protected float duration = 0.1f;
	private TextureRegion[] textures;
	private float time;
	private int frame;

	public AnimatedDisplayObject(TextureRegion[] textures) {
		super(textures[0]);
		this.textures = textures;
	}

	public void setTextures(float duration, TextureRegion[] textures) {
		this.duration = duration;
		this.textures = textures;
		time = 0;
		frame = 0;
		setTexture(textures[0]);
	}

	@Override
	public void act(float delta) {
		time += delta;
		while (time >= duration) {
			time -= duration;
			frame = (frame + 1) % textures.length;
			setTexture(textures[frame]);
		}
		super.act(delta);
	}
}
