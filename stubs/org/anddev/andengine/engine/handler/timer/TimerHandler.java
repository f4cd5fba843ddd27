/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/** Calls back once its seconds have passed, then again each period when it resets itself. */
public class TimerHandler implements IUpdateHandler {

	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback callback;
	private float secondsPassed;
	private boolean triggered;

	public TimerHandler(float timerSeconds, ITimerCallback callback) {
		this(timerSeconds, false, callback);
	}

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback callback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (autoReset) {
			secondsPassed += secondsElapsed;
			while (secondsPassed >= timerSeconds) {
				secondsPassed -= timerSeconds;
				callback.onTimePassed(this);
			}
		} else if (!triggered) {
			secondsPassed += secondsElapsed;
			if (secondsPassed >= timerSeconds) {
				triggered = true;
				callback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		triggered = false;
		secondsPassed = 0;
	}
}
