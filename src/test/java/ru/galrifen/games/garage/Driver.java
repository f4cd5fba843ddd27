package ru.galrifen.games.garage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** What both test drivers share: code run on the game's own thread while the main looper keeps going. */
abstract class Driver {

	/** Hands work to the game's own thread. */
	abstract void post(Runnable work);

	/** Runs code on the game's thread and gives back its result. */
	<T> T onGame(Callable<T> code) {
		FutureTask<T> task = new FutureTask<T>(code);
		post(task);
		while (!task.isDone()) {
			idle();
		}
		try {
			return task.get();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the game run for a while. */
	void play(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
		}
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
