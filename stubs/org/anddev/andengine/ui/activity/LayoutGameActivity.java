/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

/** Takes its content from a layout whose render view hands its touches to the engine. */
public abstract class LayoutGameActivity extends BaseGameActivity {

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		findViewById(getRenderSurfaceViewID()).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				Camera camera = mEngine.getCamera();
				float x = event.getX() * camera.getWidth() / Math.max(1, view.getWidth());
				float y = event.getY() * camera.getHeight() / Math.max(1, view.getHeight());
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					mEngine.onTouch(x, y, TouchEvent.ACTION_DOWN);
					break;
				case MotionEvent.ACTION_UP:
					mEngine.onTouch(x, y, TouchEvent.ACTION_UP);
					break;
				case MotionEvent.ACTION_MOVE:
					mEngine.onTouch(x, y, TouchEvent.ACTION_MOVE);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}
}
