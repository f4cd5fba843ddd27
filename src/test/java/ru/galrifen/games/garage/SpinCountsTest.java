/*
 * Checks the slot machine's spin-count rewards: the spin that brings the count to a threshold
 * gives a sticker, or later a more-coins offer. The count is preset on the game's thread so that a
 * single tapped spin reaches each threshold. closePopups clears what the first reward leaves
 * behind before the second spin.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.galrifen.games.garage.display.objects.MoreCoinsPopup;
import ru.galrifen.games.garage.display.objects.PopUp;
import ru.galrifen.games.garage.display.objects.StickerAcquiredPopup;
import ru.galrifen.games.garage.display.screens.SlotMachineScreen;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SavePrefs;

@RunWith(RobolectricTestRunner.class)
public class SpinCountsTest {

	/** Takes the popups away, with the buttons that a winning spin's tutorial may hold back. */
	private static void closePopups(GameDriver game) {
		// Buttons are enabled first, then popups are removed while walking a copied array of the
		// actors, so removing one does not disturb the walk.
		game.onGame(() -> {
			((SlotMachineScreen) game.screen()).enableButtons();
			for (Actor actor : game.screen().getActors().toArray()) {
				if (actor instanceof PopUp) {
					actor.remove();
				}
			}
			return null;
		});
	}

	@Test
	public void aStickerAfterTheFirstTenSpinsAndMoreCoinsAtTheFiftieth() {
		GameDriver game = new GameDriver();
		game.openSlotMachine();
		// The tenth spin reaches the first threshold; with no sticker owned yet, one is awarded.
		game.onGame(() -> {
			// An empty sticker array means no sticker is owned yet, and a count of 9 makes the
			// next spin the tenth.
			ParseSingleton.getInstance().getUserSticker().stickerArray = new byte[0];
			PlayerPrefs.getInstance().getSlotMachineStatus().setSpinCount(9);
			return null;
		});
		game.tap(100, 150);
		game.waitForReels();
		assertNotNull(game.find(StickerAcquiredPopup.class));
		// After the award the count restarts at 0, and the next threshold, saved in preferences,
		// is 50.
		assertEquals(0, PlayerPrefs.getInstance().getSlotMachineStatus().getSpinCount());
		assertEquals(50, (int) game.onGame(() -> SavePrefs.getIntPrefs("NUM_SPIN_TO_GET_STICKER")));
		closePopups(game);

		game.onGame(() -> {
			// At 49 the next spin is the fiftieth. The popup check follows the tap with no wait
			// for the reels.
			PlayerPrefs.getInstance().getSlotMachineStatus().setSpinCount(49);
			return null;
		});
		game.tap(100, 150);
		assertNotNull(game.find(MoreCoinsPopup.class));
		game.stop();
	}
}
