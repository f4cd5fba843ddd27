/*
 * Forces a bonus round on the libGDX slot machine and checks that the roulette it opens pays its
 * total win into the credits on the way back.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.galrifen.games.garage.display.objects.SlotMachineDisplay;
import ru.galrifen.games.garage.display.screens.RouletteScreen;
import ru.galrifen.games.garage.display.screens.SlotMachineScreen;

/** One game a test class: a libGDX window is made once a process. */
@RunWith(RobolectricTestRunner.class)
public class RouletteTest {

	@Test
	public void bonusRoundOpensTheRouletteWhichPaysAndReturns() {
		GameDriver game = new GameDriver();
		game.openSlotMachine();
		game.onGame(() -> {
			SlotMachineScreen screen = (SlotMachineScreen) game.screen();
			java.lang.reflect.Field display = SlotMachineScreen.class.getDeclaredField("slotMachine");
			display.setAccessible(true);
			java.lang.reflect.Field bonus = SlotMachineDisplay.class.getDeclaredField("bonusRound");
			bonus.setAccessible(true);
			// Sets the private bonusRound flag of the SlotMachineDisplay held in the screen's
			// slotMachine field, then ends the spin by hand so the bonus path runs without a real
			// spin.
			bonus.set(display.get(screen), true);
			screen.spinEnded();
			return null;
		});
		game.waitFor(() -> game.screen() instanceof RouletteScreen);
		RouletteScreen roulette = (RouletteScreen) game.screen();
		int before = game.credits();
		game.closeTutorial();
		int[] totalWin = new int[1];
		// Each poll that still sees the roulette reads totalWin again, so the last value read
		// before the screen changes is the one compared with the credit.
		game.waitFor(() -> {
			if (game.screen() == roulette) {
				totalWin[0] = game.<Integer>field(roulette, "totalWin");
				return false;
			}
			return true;
		});
		assertTrue(game.screen() instanceof SlotMachineScreen);
		assertEquals(before + totalWin[0], game.credits());
		game.stop();
	}
}
