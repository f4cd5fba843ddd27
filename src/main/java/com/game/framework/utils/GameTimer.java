package com.game.framework.utils;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Counts a duration. A repeating timer is done on each act that ends a period; a one-shot timer
 * stays done once its time is up and then leaves its actor.
 */
public class GameTimer extends Action {

	private final float duration;
	private final boolean repeat;
	private float time;
	private boolean done;

	public GameTimer(float duration, boolean repeat) {
		this.duration = duration;
		this.repeat = repeat;
	}

	@Override
	public boolean act(float delta) {
		time += delta;
		done = time >= duration;
		if (repeat) {
			if (done) {
				time -= duration;
			}
			return false;
		}
		return done;
	}

	public boolean isDone() {
		return done;
	}

	@Override
	public void restart() {
		time = 0;
		done = false;
	}
}
