/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Shows the tiles of its region one after another, each for its duration in milliseconds. */
public class AnimatedSprite extends Sprite {

	private final TiledTextureRegion tiledTextureRegion;
	/**
	 * The tile shown is kept only in this field, whereas AndEngine's sprite sets it on its tiled
	 * region.
	 */
	private int currentTileIndex;
	private boolean running;
	private boolean loop;
	private long[] durations;
	private int firstTile;
	private int lastTile;
	private float msInTile;

	public AnimatedSprite(float x, float y, TiledTextureRegion tiledTextureRegion) {
		super(x, y, tiledTextureRegion);
		this.tiledTextureRegion = tiledTextureRegion;
	}

	public TiledTextureRegion getTextureRegion() {
		return tiledTextureRegion;
	}

	public AnimatedSprite animate(long frameDuration) {
		return animate(frameDuration, true);
	}

	public AnimatedSprite animate(long frameDuration, boolean loop) {
		long[] all = new long[tiledTextureRegion.getTileCount()];
		java.util.Arrays.fill(all, frameDuration);
		return animate(all, 0, all.length - 1, loop);
	}

	public AnimatedSprite animate(long[] frameDurations, int firstTileIndex, int lastTileIndex, boolean loop) {
		if (frameDurations.length != lastTileIndex - firstTileIndex + 1) {
			throw new IllegalArgumentException("pFrameDurations must have the same length as the animated tiles.");
		}
		durations = frameDurations;
		firstTile = firstTileIndex;
		lastTile = lastTileIndex;
		this.loop = loop;
		msInTile = 0;
		currentTileIndex = firstTileIndex;
		running = true;
		return this;
	}

	public void stopAnimation() {
		running = false;
	}

	public boolean isAnimationRunning() {
		return running;
	}

	public void setCurrentTileIndex(int tileIndex) {
		if (tileIndex < 0 || tileIndex >= tiledTextureRegion.getTileCount()) {
			throw new IllegalArgumentException("tile index " + tileIndex);
		}
		currentTileIndex = tileIndex;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (running) {
			msInTile += secondsElapsed * 1000;
			while (running && msInTile >= durations[currentTileIndex - firstTile]) {
				msInTile -= durations[currentTileIndex - firstTile];
				if (currentTileIndex < lastTile) {
					currentTileIndex++;
				} else if (loop) {
					currentTileIndex = firstTile;
				} else {
					running = false;
				}
			}
		}
		super.onUpdate(secondsElapsed);
	}
}
