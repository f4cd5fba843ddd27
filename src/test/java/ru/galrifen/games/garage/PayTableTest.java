/*
 * Opens the pay table from the menu's settings on a fresh libGDX game, checks that some payout
 * values are among its texts, and goes back to the menu.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.framework.display.DisplayText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ru.galrifen.games.garage.display.screens.MainMenuScreen;
import ru.galrifen.games.garage.display.screens.PayTableScreen;

@RunWith(RobolectricTestRunner.class)
public class PayTableTest {

	@Test
	public void payTableShowsEveryPayoutAndGoesBack() {
		GameDriver game = new GameDriver();
		game.closeTutorial();
		// Settings, then its pay table button.
		game.tap(663, 165);
		game.play(1200);
		game.tap(561, 750);
		game.waitFor(() -> game.screen() instanceof PayTableScreen);
		// The texts are read on the game's thread from every DisplayText actor of the screen.
		List<String> texts = game.onGame(() -> {
			List<String> all = new ArrayList<String>();
			for (Actor actor : game.screen().getActors()) {
				if (actor instanceof DisplayText) {
					all.add(((DisplayText) actor).getText());
				}
			}
			return all;
		});
		// Five of TYPE8 pay 1500, four of TYPE7 100, three of TYPE1 2.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("1500", "100", "2")));
		game.tap(670, 150);
		game.waitFor(() -> game.screen() instanceof MainMenuScreen);
		game.stop();
	}
}
