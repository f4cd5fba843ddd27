/*
 * Callback that BackKeyCatcher runs when the back key reaches it.
 */
package com.game.framework.listeners;

public interface BackKeyListener {
	void backPressed();
}
