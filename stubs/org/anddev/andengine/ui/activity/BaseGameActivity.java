/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Loads the engine, the content view, the resources and the scene, in that order, then updates
 * the engine about sixty times a second on a thread of its own until the activity is destroyed.
 */
public abstract class BaseGameActivity extends Activity {

	protected Engine mEngine;
	private volatile boolean running;
	private Thread updateThread;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = onLoadEngine();
		onSetContentView();
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
		running = true;
		updateThread = new Thread(new Runnable() {
			@Override
			public void run() {
				long last = System.nanoTime();
				while (running) {
					long now = System.nanoTime();
					mEngine.onUpdate((now - last) / 1e9f);
					last = now;
					try {
						Thread.sleep(16);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "UpdateThread");
		updateThread.start();
	}

	protected void onSetContentView() {
	}

	public Engine getEngine() {
		return mEngine;
	}

	public void runOnUpdateThread(Runnable runnable) {
		mEngine.runOnUpdateThread(runnable);
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
