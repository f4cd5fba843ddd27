/*
 * Logs errors and plain messages under one tag through libGDX, and falls back to standard error or
 * standard output when no application exists yet.
 */
package com.game.framework.utils;

import com.badlogic.gdx.Gdx;

/**
 * Log shortcuts under one tag.
 */
public class L {

	private static final String TAG = "game";

	public static void e(String message) {
		if (Gdx.app != null) {
			Gdx.app.error(TAG, message);
		} else {
			System.err.println(TAG + ": " + message);
		}
	}

	public static void wtf(String message) {
		if (Gdx.app != null) {
			Gdx.app.log(TAG, message);
		} else {
			System.out.println(TAG + ": " + message);
		}
	}
}
