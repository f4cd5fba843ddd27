/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.engine.camera;

public class Camera {

	private final float width;
	private final float height;

	public Camera(float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
