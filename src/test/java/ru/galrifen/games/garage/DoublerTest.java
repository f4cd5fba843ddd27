/*
 * Plays the doubler screen through GameDriver, starting from a 10-coin win total. In the first
 * pass, a higher pick must double the prize and taking it must add it to the credits; a lower pick
 * must zero the prize and cost the 10. The second pass keeps picking the lowest choice until the
 * screen closes, after which the win total must be 0.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;

import com.game.framework.manager.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.galrifen.games.garage.display.screens.DoublerScreen;
import ru.galrifen.games.garage.display.screens.SlotMachineScreen;
import ru.galrifen.games.garage.pref.PlayerPrefs;

/** One game a test class: a libGDX window is made once a process. */
@RunWith(RobolectricTestRunner.class)
public class DoublerTest {

	@Test
	public void doublerDoublesAHigherPickAndTakesTheWinBackOnALowerOne() {
		GameDriver game = new GameDriver();
		game.openSlotMachine();
		game.onGame(() -> {
			PlayerPrefs.getInstance().getSlotMachineStatus().setWinTotal(10);
			ScreenManager.getInstance().setScreen(DoublerScreen.class);
			return null;
		});
		game.closeTutorial();
		int before = game.credits();
		// Both branches end by waiting for the slot machine screen, so this loop plays a single
		// round.
		while (game.screen() instanceof DoublerScreen) {
			DoublerScreen doubler = (DoublerScreen) game.screen();
			int prize = game.<Integer>field(doubler, "winPrize");
			// A new round is dealt after the two-second break.
			game.play(2300);
			// choices[0] is the dealer's value and choices[1..4] are the four picks; the tap below
			// hits the first pick.
			int[] choices = game.field(doubler, "playerChoices");
			int dealer = choices[0];
			game.tap(428, 720);
			game.play(100);
			if (choices[1] > dealer) {
				// While winPrize is still 0, a win gives 20, twice the 10 set as the win total;
				// otherwise the prize doubles, for example 20 to 40.
				assertEquals(prize == 0 ? 20 : prize * 2, (int) game.<Integer>field(doubler, "winPrize"));
				// Taking the prize adds it to the credits.
				int won = game.<Integer>field(doubler, "winPrize");
				game.tap(155, 195);
				game.waitFor(() -> game.screen() instanceof SlotMachineScreen);
				assertEquals(before + won, game.credits());
			} else {
				assertEquals(0, (int) game.<Integer>field(doubler, "winPrize"));
				// A lost round costs the 10 that was set as the win total.
				assertEquals(before - 10, game.credits());
				game.waitFor(() -> game.screen() instanceof SlotMachineScreen);
			}
		}

		// Picking the lowest digit until a round is lost: the lost stake is no longer the slot machine's win.
		game.onGame(() -> {
			PlayerPrefs.getInstance().getSlotMachineStatus().setWinTotal(10);
			ScreenManager.getInstance().setScreen(DoublerScreen.class);
			return null;
		});
		// Button positions for picks 1 to 4, so buttons[i] matches choices[i + 1].
		float[][] buttons = {{428, 720}, {610, 720}, {520, 520}, {702, 520}};
		while (game.screen() instanceof DoublerScreen) {
			DoublerScreen doubler = (DoublerScreen) game.screen();
			game.play(2300);
			if (!(game.screen() instanceof DoublerScreen)) {
				break;
			}
			int[] choices = game.field(doubler, "playerChoices");
			int lowest = 0;
			for (int i = 1; i < 4; i++) {
				// Strict less-than keeps the earlier pick when two choices tie.
				if (choices[i + 1] < choices[lowest + 1]) {
					lowest = i;
				}
			}
			game.tap(buttons[lowest][0], buttons[lowest][1]);
			game.play(100);
		}
		assertEquals(0, (int) game.onGame(() -> PlayerPrefs.getInstance().getSlotMachineStatus().getWinTotal()));
		game.stop();
	}
}
