/*
 * Plays the slot machine end to end through GameDriver with no sign-in. Bet and lines are set by
 * taps, one spin is checked for its charge and payout, and then a bet above the credits must be
 * refused. Game state is read on the game's thread through onGame. A bonus round goes by way of
 * the roulette screen before play goes on.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.galrifen.games.garage.display.objects.NotEnoughCoinsPopup;
import ru.galrifen.games.garage.display.objects.SlotMachineDisplay;
import ru.galrifen.games.garage.display.objects.TutorialPopup;
import ru.galrifen.games.garage.display.screens.MainMenuScreen;
import ru.galrifen.games.garage.display.screens.RouletteScreen;
import ru.galrifen.games.garage.display.screens.SlotMachineScreen;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SlotMachineStatus;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

	/**
	 * Reads the status on the game thread, where the game changes it.
	 */
	private static SlotMachineStatus status(GameDriver game) {
		return game.onGame(() -> PlayerPrefs.getInstance().getSlotMachineStatus());
	}

	@Test
	public void playsOfflineWithBetLinesSpinAndPays() {
		GameDriver game = new GameDriver();
		game.openSlotMachine();
		assertTrue(game.screen() instanceof SlotMachineScreen);
		assertEquals(2000, game.credits());
		assertNull(game.find(TutorialPopup.class));

		// (500, 150) steps the bet per line from 1 to 2 and (700, 150) the lines from 1 to 3,
		// following RulesTest's sequences.
		game.tap(500, 150);
		game.tap(700, 150);
		SlotMachineStatus status = status(game);
		assertEquals(2, status.getBetPerLine());
		assertEquals(3, status.getLine());

		game.tap(100, 150);
		// A spin charges the total bet, 2 × 3 = 6, before the reels stop.
		assertEquals(2000 - 6, game.credits());
		game.waitForReels();
		// getWinTotal is 0 on a losing spin, so this check holds whether or not the spin won.
		assertEquals(2000 - 6 + status.getWinTotal(), game.credits());
		SlotMachineDisplay reels = game.field(game.screen(), "slotMachine");
		if (game.onGame(reels::isBonusRound)) {
			// Three bonus symbols go to the roulette first (RouletteTest), which comes back here.
			game.waitFor(() -> game.screen() instanceof RouletteScreen);
			game.closeTutorial();
			game.waitFor(() -> game.screen() instanceof SlotMachineScreen);
		}

		// A bet above the credits does not spin.
		game.onGame(() -> PlayerPrefs.getInstance().getPlayer().credits = 5);
		// A winning spin may leave a tutorial popup open, and it is closed so the next tap reaches
		// the spin button.
		if (game.find(TutorialPopup.class) != null) {
			game.closeTutorial();
		}
		game.tap(100, 150);
		assertNotNull(game.find(NotEnoughCoinsPopup.class));
		assertEquals(5, game.credits());

		// Back from the slot machine returns to the main menu.
		game.activity().onBackPressed();
		game.waitFor(() -> game.screen() instanceof MainMenuScreen);
		game.stop();
	}
}
