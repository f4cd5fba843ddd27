/*
 * Starts the AndEngine game, checks its scenes, first credit and header, then saves a changed
 * credit through back and reads it again in a second activity.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.lang.reflect.Field;

import ru.galrifen.games.garage.text.ImgText;

@RunWith(RobolectricTestRunner.class)
public class GarageStartTest {

	/**
	 * Reads one private ImgText field of HeaderText by name and takes its text on the update
	 * thread.
	 */
	private static String header(GarageDriver game, String name) throws Exception {
		Field field = HeaderText.class.getDeclaredField(name);
		field.setAccessible(true);
		ImgText text = (ImgText) field.get(game.activity().getText());
		return game.onGame(text::getText);
	}

	@Test
	public void opensOnTheSlotSceneWithItsStateAndSavesTheCreditOnBack() throws Exception {
		GarageDriver game = new GarageDriver();
		for (GameType type : new GameType[] {GameType.Main, GameType.Cards, GameType.Box, GameType.Catch, GameType.Help}) {
			assertNotNull(SceneManager.getInstance().getScene(type));
		}
		assertEquals(GameType.Main, SceneManager.getInstance().getCurrentType());
		// The update loop runs the slot scene's timer: it leaves INIT for READY.
		game.waitFor(() -> SceneManager.getInstance().getScene(GameType.Main).status == GameStatus.READY);
		game.waitFor(() -> game.activity().getReels().status == ReelsStatus.READY);
		assertEquals(2000, game.activity().mCredit);
		assertEquals("2000", header(game, "mCredit"));
		assertEquals("1", header(game, "mTotalBet"));
		assertEquals("1", header(game, "mBet1"));
		assertEquals("1", header(game, "mLinePlay"));
		game.idle();
		assertEquals(View.VISIBLE, game.activity().findViewById(R.id.game_ad).getVisibility());

		// Set on the update thread, so the value saved on back is 1234 rather than 2000.
		game.onGame(() -> game.activity().mCredit = 1234);
		game.back();
		// back catches the exit the game calls, so the file is already written when it is opened
		// here.
		try (FileInputStream in = game.activity().openFileInput(GarageActivity.SCORE_FILE)) {
			assertEquals("1234", new String(in.readAllBytes()));
		}
		game.stop();

		// The next start, in a new process as after the exit, reads it back.
		Field scenes = SceneManager.class.getDeclaredField("inst");
		scenes.setAccessible(true);
		// Clearing the static scene manager leaves the second activity with no scenes from the
		// first.
		scenes.set(null, null);
		GarageDriver next = new GarageDriver();
		assertEquals(1234, next.activity().mCredit);
		next.stop();
	}
}
