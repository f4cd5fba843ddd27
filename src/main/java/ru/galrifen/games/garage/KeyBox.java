package ru.galrifen.games.garage;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * One box of a catch row: opened, it shows the key it holds, or that it holds none.
 */
public class KeyBox extends Entity {

	private final int index;
	private final AnimatedSprite keyAnimation;
	private final AnimatedSprite emptyAnimation;
	private int vol;

	public KeyBox(float x, float y, TiledTextureRegion keyTexture, TiledTextureRegion emptyTexture, int index, int vol) {
		super(x, y);
		this.index = index;
		this.vol = vol;
		keyAnimation = new AnimatedSprite(x, y, keyTexture);
		emptyAnimation = new AnimatedSprite(x, y, emptyTexture);
		attachChild(keyAnimation);
		attachChild(emptyAnimation);
		init();
	}

	public int getIndex() {
		return index;
	}

	public int getVol() {
		return vol;
	}

	public void setVol(int vol) {
		this.vol = vol;
	}

	/** Closed again. */
	public void init() {
		for (AnimatedSprite animation : new AnimatedSprite[] {keyAnimation, emptyAnimation}) {
			animation.stopAnimation();
			animation.setCurrentTileIndex(0);
			animation.setVisible(false);
		}
	}

	/** Opens once, on the key if the box holds a volume. */
	public void animate() {
		AnimatedSprite opening = vol > 0 ? keyAnimation : emptyAnimation;
		opening.setVisible(true);
		opening.animate(100, false);
	}
}
