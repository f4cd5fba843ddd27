/*
 * Toggles the banner view found once by id in the activity's layout; GONE hides it and frees its
 * layout space.
 */
package ru.galrifen.games.garage;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the ad banner view of the activity's layout.
 */
public class ScreenAdvertisement {

	private final Activity activity;
	private final View banner;

	public ScreenAdvertisement(Activity activity, int viewId) {
		this.activity = activity;
		this.banner = activity.findViewById(viewId);
	}

	public void showAdvertisement() {
		setVisibility(View.VISIBLE);
	}

	public void hideAdvertisement() {
		setVisibility(View.GONE);
	}

	private void setVisibility(final int visibility) {
		// Android views may only be changed on the UI thread, so the change is posted there
		// whatever thread calls.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				banner.setVisibility(visibility);
			}
		});
	}
}
