/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The root of what is shown. A touch goes to the touch areas under it, the last registered first. */
public class Scene extends Entity {

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent);
	}

	private final List<ITouchArea> touchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private IOnSceneTouchListener sceneTouchListener;

	public void registerTouchArea(ITouchArea area) {
		touchAreas.add(area);
	}

	public boolean unregisterTouchArea(ITouchArea area) {
		return touchAreas.remove(area);
	}

	public boolean onSceneTouchEvent(TouchEvent event) {
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			ITouchArea area = touchAreas.get(i);
			if (area.contains(event.getX(), event.getY())) {
				Entity entity = (Entity) area;
				if (area.onAreaTouched(event, event.getX() - entity.getX(), event.getY() - entity.getY())) {
					return true;
				}
			}
		}
		return sceneTouchListener != null && sceneTouchListener.onSceneTouchEvent(this, event);
	}
}
