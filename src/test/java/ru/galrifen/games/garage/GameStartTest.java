/*
 * Checks a fresh install's first run of the libGDX game: the menu opens with its tutorial, a
 * rebuilt menu shows none, and back needs two presses before the activity finishes.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.galrifen.games.garage.display.objects.TutorialPopup;
import ru.galrifen.games.garage.display.screens.MainMenuScreen;
import ru.galrifen.games.garage.pref.SavePrefs;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	private static boolean showsTutorial(GameDriver game) {
		return game.find(TutorialPopup.class) != null;
	}

	@Test
	public void startsToTheMenuWithTheTutorialOnceAndBackAsksThenExits() {
		// The driver deletes the prefs file first, so the tutorial state starts unset.
		GameDriver game = new GameDriver();
		assertTrue(game.screen() instanceof MainMenuScreen);
		assertTrue(showsTutorial(game));
		assertFalse(game.onGame(() -> SavePrefs.getPrefs("MAIN_MENU_TUTORIAL")));
		// A second menu, as on the next start, shows no tutorial.
		game.onGame(() -> {
			com.game.framework.manager.ScreenManager.getInstance().setScreen(MainMenuScreen.class);
			return null;
		});
		assertFalse(showsTutorial(game));

		game.activity().onBackPressed();
		game.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(game.activity().isFinishing());
		// The first back only raises the toast and leaves the activity running; the second
		// finishes it, and stop then skips its own exit call because isFinishing is already true.
		game.activity().onBackPressed();
		game.waitFor(() -> game.activity().isFinishing());
		game.stop();
	}
}
