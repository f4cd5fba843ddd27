/*
 * A lazily made singleton that builds each screen by reflection from its class, clears to black,
 * renders the current screen, and routes input and resizes to it. A replaced screen is held in
 * leftScreen and disposed at the start of the next render, so setScreen can be called from inside
 * that screen's own event handling.
 */
package com.game.framework.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.game.framework.display.DisplayScreen;

/**
 * Makes one screen at a time, renders it and gives it the input. The screen left behind is
 * disposed at the next frame, after the event that left it has finished.
 */
public class ScreenManager {

	private static ScreenManager instance;

	private DisplayScreen screen;
	private DisplayScreen leftScreen;
	private Class<? extends DisplayScreen> screenClass;
	private Class<? extends DisplayScreen> lastScreen;

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void setScreen(Class<? extends DisplayScreen> clazz) {
		DisplayScreen next;
		try {
			// The screen class needs a public no-argument constructor; a failure is rethrown
			// unchecked, with the constructor's own exception as the cause when there is one.
			next = clazz.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot make " + clazz.getName(), e.getCause() != null ? e.getCause() : e);
		}
		lastScreen = screenClass;
		screenClass = clazz;
		if (leftScreen == null) {
			leftScreen = screen;
		}
		screen = next;
		// Fits the new viewport to the window right away and centres its camera.
		screen.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		Gdx.input.setInputProcessor(screen);
	}

	public Class<? extends DisplayScreen> getLastScreen() {
		return lastScreen;
	}

	public DisplayScreen getScreen() {
		return screen;
	}

	public void render(float delta) {
		if (leftScreen != null) {
			leftScreen.dispose();
			leftScreen = null;
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (screen != null) {
			screen.render(delta);
		}
	}

	public void resize(int width, int height) {
		if (screen != null) {
			screen.getViewport().update(width, height, true);
		}
	}
}
