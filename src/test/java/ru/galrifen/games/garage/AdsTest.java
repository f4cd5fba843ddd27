/*
 * Drives the game under Robolectric to check the ad wiring: the menu's Tapjoy slot opens
 * DBSAdsActivity with auto-refresh on, and more games asks Fuseboxx for an ad.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fuseboxx.FuseAPI;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdSettingsServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void menuShowsTheTapjoyAdAndMoreGamesTheFuseboxxAd() {
		AdSettingsServer.configure("Y", null);
		GameDriver game = new GameDriver();
		// Tapjoy has no display ad, so the house-ad activity is opened in its place.
		game.waitFor(() -> shadowOf(game.activity()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game.activity()).getNextStartedActivity();
		assertEquals(DBSAdsActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(TapjoyConnect.getTapjoyConnectInstance().isDisplayAdAutoRefresh());

		game.closeTutorial();
		// Read just before the tap, so the check counts only the request that the tap itself
		// makes.
		int ads = FuseAPI.getAdsRequested();
		// The tap must land on the more-games button; one more Fuseboxx ad request and a
		// MORE_GAMES event show it did.
		game.tap(137, 165);
		assertEquals(ads + 1, FuseAPI.getAdsRequested());
		assertTrue(FuseAPI.getEvents().contains("MORE_GAMES//"));
		game.stop();
	}
}
