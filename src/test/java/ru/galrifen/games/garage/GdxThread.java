/*
 * Starts one hidden libGDX window on its own thread the first time it is needed, then runs
 * callables on that window's thread and hands their results back to the caller.
 */
package ru.galrifen.games.garage;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Runs test code on the GL thread of one hidden libGDX window (under Xvfb). */
final class GdxThread {

	private static boolean started;

	static synchronized void start() throws InterruptedException {
		if (started) {
			return;
		}
		final CountDownLatch ready = new CountDownLatch(1);
		Thread thread = new Thread(() -> {
			Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
			config.setWindowedMode(480, 800);
			config.setInitialVisible(false);
			new Lwjgl3Application(new ApplicationAdapter() {
				@Override
				public void create() {
					ready.countDown();
				}
			}, config);
		}, "gdx-test");
		// The application's constructor runs the window's loop on this thread, so it is a daemon
		// and does not hold the JVM open.
		thread.setDaemon(true);
		thread.start();
		if (!ready.await(60, TimeUnit.SECONDS)) {
			throw new IllegalStateException("no GL window");
		}
		// Set only after the window answered, so a failed start is tried again on the next call.
		started = true;
	}

	static <T> T call(Callable<T> code) throws Exception {
		start();
		FutureTask<T> task = new FutureTask<T>(code);
		Gdx.app.postRunnable(task);
		// An exception thrown by the code comes back from get wrapped in an ExecutionException;
		// 120 s without a result throws a TimeoutException.
		return task.get(120, TimeUnit.SECONDS);
	}
}
