/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Where the engine would draw; here it only takes the touches. */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}
}
