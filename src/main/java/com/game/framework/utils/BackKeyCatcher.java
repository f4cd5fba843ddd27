package com.game.framework.utils;

import com.game.framework.listeners.BackKeyListener;

/**
 * Holds the one listener the back key calls. Each screen sets its own.
 */
public class BackKeyCatcher {

	public BackKeyListener listener;

	private static BackKeyCatcher instance;

	public static BackKeyCatcher getInstance() {
		if (instance == null) {
			instance = new BackKeyCatcher();
		}
		return instance;
	}

	public void backPressed() {
		if (listener != null) {
			listener.backPressed();
		}
	}
}
