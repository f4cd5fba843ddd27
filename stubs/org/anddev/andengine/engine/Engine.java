/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.engine;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates the current scene step by step. Touches and other work handed to it run on its update
 * thread, between steps.
 */
public class Engine {

	private final EngineOptions options;
	private final TextureManager textureManager = new TextureManager();
	private final SoundManager soundManager = new SoundManager();
	private final List<Runnable> pending = new ArrayList<Runnable>();
	private volatile Scene scene;

	public Engine(EngineOptions options) {
		this.options = options;
	}

	public Camera getCamera() {
		return options.getCamera();
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public void runOnUpdateThread(Runnable runnable) {
		synchronized (pending) {
			pending.add(runnable);
		}
	}

	/** A touch at a point of the camera, for the scene current when it is handled. */
	public void onTouch(final float x, final float y, final int action) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (scene != null) {
					scene.onSceneTouchEvent(TouchEvent.obtain(x, y, action));
				}
			}
		});
	}

	public synchronized void onUpdate(float secondsElapsed) {
		List<Runnable> work;
		synchronized (pending) {
			work = new ArrayList<Runnable>(pending);
			pending.clear();
		}
		for (Runnable runnable : work) {
			runnable.run();
		}
		Scene current = scene;
		if (current != null) {
			current.onUpdate(secondsElapsed);
		}
	}
}
