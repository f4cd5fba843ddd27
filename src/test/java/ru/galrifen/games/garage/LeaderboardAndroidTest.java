/*
 * Checks that LeaderboardAndroid takes its ad settings from the server only while a network is
 * active, and that it sets and clears the keep-screen-on flag.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdSettingsServer;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardAndroidTest {

	/**
	 * JUnit builds a new test instance for each case, so each case gets its own activity and
	 * leaderboard.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final LeaderboardAndroid leaderboard = new LeaderboardAndroid(activity);

	@Test
	public void adSettingsComeFromTheServerOnlyWithANetwork() {
		AdSettingsServer.configure("Y", "file:///android_asset/privacy.html");
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so that it can be put back after the offline half.
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(leaderboard.isNetworkConnectedBannerAds());
		// The check is rerun after each change, before the flag is read.
		leaderboard.isNetworkConnectionCheck();
		assertEquals("N", leaderboard.isTapjoyAvailable());
		assertFalse(leaderboard.loadAdsFromGameServer());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		assertTrue(leaderboard.isNetworkConnectedBannerAds());
		leaderboard.isNetworkConnectionCheck();
		assertEquals("Y", leaderboard.isTapjoyAvailable());
		assertTrue(leaderboard.loadAdsFromGameServer());
		// getNextStartedActivity removes the intent it returns, so the null at the end shows that
		// the N setting started nothing new.
		assertEquals(DBSAdsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The network is still up here, so only the server's N turns the flag and the ad start
		// off.
		AdSettingsServer.configure("N", null);
		leaderboard.isNetworkConnectionCheck();
		assertEquals("N", leaderboard.isTapjoyAvailable());
		assertFalse(leaderboard.loadAdsFromGameServer());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void keepsTheScreenOnUntilReleased() {
		leaderboard.wakeupScreen();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		leaderboard.releaseScreen();
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
