/*
 * Callback that receives the DisplayObject that was clicked.
 */
package com.game.framework.listeners;

import com.game.framework.display.DisplayObject;

public interface ActorClickListener {
	void clicked(DisplayObject object);
}
