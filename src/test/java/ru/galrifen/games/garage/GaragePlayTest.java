/*
 * Plays the AndEngine slot game through GarageDriver by touches on its 480x800 camera: a paid
 * spin, the card double, and the box and catch bonus rounds. Before each case the static scene
 * manager is cleared and the case waits until the reels and the slot scene report READY. Random
 * spins are steered by land, which overwrites the reel matrix once the reels reach CHECKWIN, so
 * the wins and bonus entries are fixed.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Each case plays the AndEngine game from its start, by touches. */
@RunWith(RobolectricTestRunner.class)
public class GaragePlayTest {

	private static final float BUTTON_Y = 607;

	private GarageDriver game;

	@Before
	public void start() throws Exception {
		// SceneManager keeps its instance in a static field; nulling it drops the scenes a
		// previous case built, so the new activity registers fresh ones.
		Field scenes = SceneManager.class.getDeclaredField("inst");
		scenes.setAccessible(true);
		scenes.set(null, null);
		game = new GarageDriver();
		game.waitFor(() -> game.activity().getReels().status == ReelsStatus.READY
				&& SceneManager.getInstance().getScene(GameType.Main).status == GameStatus.READY);
	}

	@After
	public void stop() {
		game.idle();
		game.stop();
	}

	private GarageActivity activity() {
		return game.activity();
	}

	/** A spin whose reels land on the field given, row by row from the top. */
	private void land(int... volumes) {
		// Starts the reels directly on the update thread, without a touch.
		game.onGame(() -> {
			activity().getButtons().Deactivate();
			activity().getReels().animateReels();
			return null;
		});
		// GarageDriver.waitFor runs this condition on the update thread, so the overwrite happens
		// there as soon as a poll finds CHECKWIN. volumes is row-major with five per row: reel 2
		// of row 1 reads volumes[7], which is the Jack in the middle line of the field the cases
		// pass.
		game.waitFor(() -> {
			if (activity().getReels().status != ReelsStatus.CHECKWIN) {
				return false;
			}
			for (int reel = 0; reel < 5; reel++) {
				for (int row = 0; row < 3; row++) {
					activity().getReels().getField().setMatrixElement(reel, row, volumes[row * 5 + reel]);
				}
			}
			return true;
		});
	}

	private void waitForMainReady() {
		game.waitFor(() -> SceneManager.getInstance().getCurrentType() == GameType.Main
				&& activity().getReels().status == ReelsStatus.READY
				&& SceneManager.getInstance().getScene(GameType.Main).status == GameStatus.READY);
	}

	@Test
	public void betLinesAndStartSpinAndPayTheLinesWon() {
		// From the start state of 1 per line on 1 line, these two touches end at 2 per line on 3
		// lines, so the total bet is 2 × 3 = 6.
		game.touch(297, BUTTON_Y);
		game.touch(405, BUTTON_Y);
		assertEquals(2, activity().mBetPerLine);
		assertEquals(3, activity().mLinePlay);
		assertEquals(6, activity().mTotalBet);
		game.touch(79, BUTTON_Y);
		assertEquals(2000 - 6, activity().mCredit);
		// The field is random: three boxes or catches would open a bonus round, which the cases below play.
		game.waitFor(() -> {
			if (activity().getReels().status != ReelsStatus.CHECKWIN) {
				return false;
			}
			for (int reel = 0; reel < 5; reel++) {
				for (int row = 0; row < 3; row++) {
					// Lowering every 7 and 8 to 0 leaves only line wins to check.
					if (activity().getReels().getField().getVolume(reel, row) >= 7) {
						activity().getReels().getField().setMatrixElement(reel, row, 0);
					}
				}
			}
			return true;
		});
		waitForMainReady();
		int won = game.onGame(() -> {
			int sum = 0;
			for (int index : activity().getLines().getWinLinesIndexArr()) {
				sum += activity().getLines().getLine(index).getWinVol();
			}
			return sum;
		});
		assertEquals(won, activity().mWin);
		// A field with five Jacks on the middle line and nothing else pays Jack's 100 times the bet.
		land(0, 1, 0, 1, 0, 3, 3, 3, 3, 3, 1, 0, 1, 0, 1);
		waitForMainReady();
		// The bet per line is still 2 from the first touches, so 100 × 2 = 200.
		assertEquals(100 * 2, activity().mWin);
		// The next touch takes the win into the credit.
		int credit = activity().mCredit;
		game.touch(297, BUTTON_Y);
		assertEquals(credit + 200, activity().mCredit);
	}

	@Test
	public void doubleOpensTheCardsWhereAHigherCardDoublesTheWin() throws Exception {
		// A fresh game bets 1 per line on 1 line, so the same five Jacks pay 100 here.
		land(0, 1, 0, 1, 0, 3, 3, 3, 3, 3, 1, 0, 1, 0, 1);
		waitForMainReady();
		assertEquals(100, activity().mWin);
		// The touch at x 184 opens the Cards scene; both card values are read once it reports
		// READY, index 0 as the dealer's card and index 1 as the card the player picks.
		game.touch(184, BUTTON_Y);
		game.waitFor(() -> SceneManager.getInstance().getCurrentType() == GameType.Cards
				&& SceneManager.getInstance().getScene(GameType.Cards).status == GameStatus.READY);
		int dealer = game.onGame(() -> activity().getDeck().getMatrix()[0].getVol());
		int pick = game.onGame(() -> activity().getDeck().getMatrix()[1].getVol());
		// A closed card shows its back, which the pick takes away.
		Field back = Card.class.getDeclaredField("back");
		back.setAccessible(true);
		Card card = game.onGame(() -> activity().getDeck().getMatrix()[1]);
		Sprite cover = (Sprite) back.get(card);
		assertTrue(cover.hasParent() && cover.isVisible() && !card.isVisible());
		game.touch(162, 344);
		assertFalse(cover.isVisible());
		int credit = activity().mCredit;
		// The branch follows the dealt values: higher doubles 100 to 200 and waits for a take
		// touch, lower loses the win and returns with the credit unchanged, and equal returns the
		// 100 on take.
		if (pick > dealer) {
			game.waitFor(() -> SceneManager.getInstance().getScene(GameType.Cards).status == GameStatus.READY);
			// Take: the doubled win goes back to the slot scene and into the credit.
			game.touch(79, BUTTON_Y);
			waitForMainReady();
			assertEquals(credit + 200, activity().mCredit);
		} else if (pick < dealer) {
			waitForMainReady();
			assertEquals(credit, activity().mCredit);
		} else {
			game.waitFor(() -> SceneManager.getInstance().getScene(GameType.Cards).status == GameStatus.READY);
			game.touch(79, BUTTON_Y);
			waitForMainReady();
			assertEquals(credit + 100, activity().mCredit);
		}
		assertEquals(0, activity().mWin);
	}

	@Test
	public void threeBoxesStartTheBoxBonusWhichPaysAndReturns() {
		// Row-major as in land: boxes (7) sit at reels 0 and 2 of the top row and at reel 4 of the
		// middle row, three in all.
		land(7, 0, 7, 1, 0, 1, 0, 1, 0, 7, 0, 1, 0, 1, 0);
		game.waitFor(() -> SceneManager.getInstance().getCurrentType() == GameType.Box
				&& SceneManager.getInstance().getScene(GameType.Box).status == GameStatus.READY);
		int credit = activity().mCredit;
		int expected = 0;
		while (SceneManager.getInstance().getCurrentType() == GameType.Box) {
			int slot = game.onGame(() -> {
				// A pick counts only once the bonus is ready and unlocked again.
				if (activity().getBoxBonus().isLocked()
						|| SceneManager.getInstance().getScene(GameType.Box).status != GameStatus.READY) {
					return -1;
				}
				for (int i = 0; i < 5; i++) {
					if (activity().getBoxBonus().getBox(i).getBoxIni().isVisible()) {
						return i;
					}
				}
				return -1;
			});
			if (slot < 0) {
				game.play(100);
				continue;
			}
			int volume = game.onGame(() -> activity().getBoxBonus().getBox(slot).getVolume());
			// Box centres are 76 apart: slot 0 is touched at x 77, slot 4 at x 381.
			game.touch(23 + slot * 76 + 54, 443);
			// Each opened box adds its volume times the total bet; with 1 per line on 1 line the
			// total bet is 1.
			expected += volume * activity().mTotalBet;
			game.waitFor(() -> SceneManager.getInstance().getCurrentType() != GameType.Box
					|| SceneManager.getInstance().getScene(GameType.Box).status == GameStatus.READY);
		}
		waitForMainReady();
		assertTrue(activity().mCredit >= credit + expected);
	}

	@Test
	public void threeCatchesStartTheCatchBonusAndTheHeaderShowsTheHelp() {
		// The header at (240, 100) toggles Help: the first touch opens it, the second returns to
		// Main.
		game.touch(240, 100);
		game.waitFor(() -> SceneManager.getInstance().getCurrentType() == GameType.Help);
		game.touch(240, 100);
		game.waitFor(() -> SceneManager.getInstance().getCurrentType() == GameType.Main);

		land(8, 0, 8, 1, 0, 1, 0, 1, 0, 8, 0, 1, 0, 1, 0);
		game.waitFor(() -> SceneManager.getInstance().getCurrentType() == GameType.Catch);
		int credit = activity().mCredit;
		long end = System.currentTimeMillis() + 120000;
		// The loop also ends after 120 s; if the bonus is still open then, waitForMainReady fails
		// after its own 60 s limit.
		while (SceneManager.getInstance().getCurrentType() == GameType.Catch && System.currentTimeMillis() < end) {
			int step = game.onGame(() -> activity().getKeyBonus().getCurrentStep());
			if (step >= 1 && step <= 5 && !activity().getKeyBonus().isLocked()) {
				// Touches the box of the current step, at the y from BOX_POS_Y plus 27; a step
				// outside 1 to 5 or a locked bonus gets no touch this round.
				game.touch(139, KeyBonus.BOX_POS_Y[step - 1] + 27);
			}
			game.play(200);
		}
		waitForMainReady();
		assertTrue(activity().mCredit >= credit);
	}
}
