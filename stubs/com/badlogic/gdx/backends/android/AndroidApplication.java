/*
 * Stand-in for libGDX's Android backend (see README), which needs a device's EGL. The activity
 * runs the game in libGDX's desktop backend on a thread of its own, in a 480x800 window, passes
 * the back press to the game's input as Keys.BACK and pause and resume to the game, and finishes
 * when the game exits.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class AndroidApplication extends Activity {

	private volatile Lwjgl3Application application;
	private Thread thread;

	public void initialize(final ApplicationListener listener, AndroidApplicationConfiguration config) {
		final Lwjgl3ApplicationConfiguration desktop = new Lwjgl3ApplicationConfiguration();
		desktop.setWindowedMode(480, 800);
		desktop.setTitle(String.valueOf(getTitle()));
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					new Lwjgl3Application(new Listener(listener), desktop);
				} finally {
					application = null;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			}
		}, "gdx");
		thread.start();
	}

	/** Runs code on the game's thread once the game has started. */
	public void postRunnable(Runnable runnable) {
		Lwjgl3Application app = application;
		if (app != null) {
			app.postRunnable(runnable);
		}
	}

	@Override
	public void onBackPressed() {
		postRunnable(new Runnable() {
			@Override
			public void run() {
				InputProcessor input = Gdx.input.getInputProcessor();
				if (input != null) {
					input.keyDown(Keys.BACK);
					input.keyUp(Keys.BACK);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		Lwjgl3Application app = application;
		if (app != null) {
			app.exit();
		}
		super.onDestroy();
	}

	/** Hands the game on, with pause and resume from the activity. */
	private class Listener implements ApplicationListener {

		private final ApplicationListener game;

		Listener(ApplicationListener game) {
			this.game = game;
		}

		@Override
		public void create() {
			application = (Lwjgl3Application) Gdx.app;
			Gdx.input.setCatchKey(Keys.BACK, true);
			game.create();
		}

		@Override
		public void resize(int width, int height) {
			game.resize(width, height);
		}

		@Override
		public void render() {
			game.render();
		}

		@Override
		public void pause() {
			game.pause();
		}

		@Override
		public void resume() {
			game.resume();
		}

		@Override
		public void dispose() {
			game.dispose();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		postRunnable(new Runnable() {
			@Override
			public void run() {
				Gdx.app.getApplicationListener().pause();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		postRunnable(new Runnable() {
			@Override
			public void run() {
				Gdx.app.getApplicationListener().resume();
			}
		});
	}
}
