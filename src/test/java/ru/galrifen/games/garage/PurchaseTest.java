/*
 * Works the libGDX game's purchase screen: a declined purchase adds nothing, a paid one adds 400
 * credits and sets the purchase pref, offer-wall points turn into credits, and leaving returns to
 * the slot machine.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PaidStore;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fuseboxx.FuseAPI;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdSettingsServer;
import ru.galrifen.games.garage.display.objects.InAppItem;
import ru.galrifen.games.garage.display.screens.InAppPurcahseScreen;
import ru.galrifen.games.garage.display.screens.SlotMachineScreen;
import ru.galrifen.games.garage.pref.SavePrefs;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Test
	public void buyingIsUnpaidUnlessTheStorePaysAndOfferPointsBecomeCredits() {
		// Configured before the driver starts the game, so the slot machine opens with the offer
		// on.
		AdSettingsServer.configure("Y", null);
		GameDriver game = new GameDriver();
		game.openSlotMachine();
		// With Tapjoy offered, the slot machine shows its bone button.
		assertTrue(game.onGame(() -> {
			for (Actor actor : game.screen().getActors()) {
				if (actor.getX() == 727 && actor.getY() == 960) {
					return true;
				}
			}
			return false;
		}));
		game.onGame(() -> {
			com.game.framework.manager.ScreenManager.getInstance().setScreen(InAppPurcahseScreen.class);
			return null;
		});
		int items = game.onGame(() -> {
			int count = 0;
			for (Actor actor : game.screen().getActors()) {
				count += actor instanceof InAppItem ? 1 : 0;
			}
			return count;
		});
		assertEquals(6, items);

		int before = game.credits();
		// Buy the snack pack: the store declines, nothing is added.
		game.tap(610, 814);
		assertEquals(before, game.credits());
		assertFalse(game.onGame(() -> SavePrefs.getPrefs("IS_IN_APP_PURCHASE")));

		PaidStore.payForEverything();
		game.tap(610, 814);
		// With the store paying, the same touch adds 400 and sets the pref, and the first recorded
		// purchase id starts with snack_pack/.
		assertEquals(before + 400, game.credits());
		assertTrue(game.onGame(() -> SavePrefs.getPrefs("IS_IN_APP_PURCHASE")));
		assertTrue(FuseAPI.getPurchases().get(0).startsWith("snack_pack/"));

		// Free credits: the offer wall; points awarded for an offer are spent as credits.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(50);
		game.tap(233, 814);
		// The 50 awarded points come on top of the 400: before + 450.
		assertEquals(before + 450, game.credits());
		// Spending one more point is expected to fail; a success would throw.
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(1, new com.tapjoy.TapjoySpendPointsNotifier() {
			@Override
			public void getSpendPointsResponse(String currencyName, int pointTotal) {
				throw new AssertionError("the points were spent already");
			}

			@Override
			public void getSpendPointsResponseFailed(String error) {
			}
		});

		// Leaving goes back to the slot machine.
		game.tap(628, 142);
		game.waitFor(() -> game.screen() instanceof SlotMachineScreen);
		game.stop();
	}
}
