/*
 * Checks game rules outside of play: line pay values, the tile type and volume mapping, replacing
 * a scene's timer, the key and credit counters, and jackpot saving, the last through a started
 * activity.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GarageRulesTest {

	@Test
	public void linesPayTheBestPatternWithKeysStandingInForAnyTile() {
		// Plug 0, Oil 1, Jack 3, Key 5, Box 7.
		assertEquals(20 * 2, WinLinesMatrix.getWin(new int[] {5, 1, 1, 1, 0}, 0, 2));
		// The third argument scales the pay: the first case's 20 is doubled to 40 by 2, while this
		// one stays 20 at 1.
		assertEquals(20, WinLinesMatrix.getWin(new int[] {1, 1, 5, 1, 1}, 0, 1));
		assertEquals(1000 * 3, WinLinesMatrix.getWin(new int[] {5, 5, 5, 5, 5}, 0, 3));
		assertEquals(2, WinLinesMatrix.getWin(new int[] {1, 1, 0, 0, 0}, 0, 1));
		// Three alike in the middle is no pattern.
		assertEquals(0, WinLinesMatrix.getWin(new int[] {1, 0, 0, 0, 3}, 0, 1));
		assertEquals(0, WinLinesMatrix.getWin(new int[] {0, 1, 0, 1, 0}, 0, 1));
		assertEquals(0, WinLinesMatrix.getWin(new int[] {7, 7, 7, 7, 7}, 0, 1));
	}

	@Test
	public void tilesKeepTheirTypeAndVolumeTogether() {
		TextureRegion region = new TextureRegion(null, 0, 0, 84, 84);
		// Each volume from 0 to 8 must map to a type and back to itself, whichever constructor
		// builds the tile.
		for (int volume = 0; volume < 9; volume++) {
			TileType type = Tile.getTypeFromVol(volume);
			assertEquals(type, new Tile(0, 0, region, volume).getType());
			assertEquals(volume, new Tile(0, 0, region, type).getVolume());
			assertEquals(volume, Tile.getVolByType(type));
		}
	}

	@Test
	public void aSceneTimerIsReplacedByTheNextAndStoppedByNull() {
		GameScene scene = new GameScene(GameType.Main);
		int[] fired = new int[2];
		scene.setTimer(new TimerHandler(1, true, handler -> fired[0]++));
		scene.onUpdate(1);
		scene.setTimer(new TimerHandler(1, true, handler -> fired[1]++));
		// The first timer fired once and, once replaced, does not fire again; the null timer stops
		// the second, so each count ends at 1.
		scene.onUpdate(1);
		scene.setTimer(null);
		scene.onUpdate(1);
		assertEquals("[1, 1]", java.util.Arrays.toString(fired));
	}

	@Test
	public void keysStopAtNineWhichMakeTheSuperKeyAndCreditRefillsBelowFive() {
		GarageActivity activity = new GarageActivity();
		for (int i = 0; i < 12; i++) {
			activity.incrementKey();
		}
		assertEquals(9, activity.mKeys);
		assertTrue(activity.haveSuperKey());
		assertTrue(activity.useSuperKey());
		// Using the super key empties the keys, so a second use has none to spend.
		assertEquals(0, activity.mKeys);
		assertFalse(activity.useSuperKey());

		activity.mCredit = 11;
		activity.mTotalBet = 6;
		activity.payCredit();
		// 11 − 6 leaves 5, which is kept; from 5 the next pay of 6 resets the credit to
		// INITIAL_CREDIT.
		assertEquals(5, activity.mCredit);
		activity.payCredit();
		assertEquals(GarageActivity.INITIAL_CREDIT, activity.mCredit);
	}

	@Test
	public void jackpotsAreKeptInTheirFileAndPayOnceFull() throws Exception {
		Field scenes = SceneManager.class.getDeclaredField("inst");
		scenes.setAccessible(true);
		// Cleared so the driver's activity builds its own scenes.
		scenes.set(null, null);
		GarageDriver game = new GarageDriver();
		int[] full = game.onGame(() -> {
			JackPot pot = new JackPot(game.activity(), 15);
			int[] paid = new int[5];
			for (int i = 0; i < 5; i++) {
				paid[i] = pot.increment(2);
			}
			return paid;
		});
		// Only the fifth increment of 2 returns a payout, 150; the earlier four return 0.
		assertEquals("[0, 0, 0, 0, 150]", java.util.Arrays.toString(full));
		JackPot restored = game.onGame(() -> {
			JackPot pot = new JackPot(game.activity(), 15);
			// A new pot for the same 15 reads the saved state back, and its win holds the 150.
			pot.readJackPot(15);
			return pot;
		});
		assertEquals(150, restored.win);
		game.idle();
		game.stop();
	}
}
