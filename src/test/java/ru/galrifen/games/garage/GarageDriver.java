package ru.galrifen.games.garage;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Starts the AndEngine game and works it from the test through its render view's touches. */
final class GarageDriver extends Driver {

	/** The game leaves the process on back; here that exit is turned into an exception. */
	static final class ExitCalled extends SecurityException {
	}

	final ActivityController<GarageActivity> controller;

	GarageDriver() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		controller = Robolectric.buildActivity(GarageActivity.class).setup();
	}

	GarageActivity activity() {
		return controller.get();
	}

	/** The game's thread is the engine's update thread. */
	@Override
	void post(Runnable work) {
		activity().runOnUpdateThread(work);
	}

	/** A touch, down then up, at a point of the 480x800 camera. */
	void touch(float x, float y) {
		View view = activity().findViewById(R.id.game_rendersurfaceview);
		float vx = x * Math.max(1, view.getWidth()) / 480f;
		float vy = y * Math.max(1, view.getHeight()) / 800f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, vx, vy, 0));
		onGame(() -> null);
	}

	void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!onGame(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
		}
	}

	/** Back, as the player leaves: the credit is saved and the process would end. */
	void back() {
		try {
			activity().onBackPressed();
			fail("the game did not leave");
		} catch (ExitCalled expected) {
		}
	}

	void stop() {
		controller.pause().stop().destroy();
		System.setSecurityManager(null);
	}
}
