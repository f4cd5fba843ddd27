/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

/** An entity with a size, touched where it lies. */
public class RectangularShape extends Entity implements ITouchArea {

	private final float width;
	private final float height;

	public RectangularShape(float x, float y, float width, float height) {
		super(x, y);
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	@Override
	public boolean contains(float x, float y) {
		return x >= getX() && x < getX() + width && y >= getY() && y < getY() + height;
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return false;
	}
}
