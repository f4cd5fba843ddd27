/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	boolean contains(float x, float y);

	boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY);
}
