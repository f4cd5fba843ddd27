package ru.galrifen.games.garage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the AndEngine version as the device would (README's start command). It draws nothing and
 * nobody touches it: the run prints what the header shows once a second while the game runs idle,
 * then leaves with back, saving the credit.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGarage {

	@Test
	public void run() {
		GarageDriver game = new GarageDriver();
		long seconds = Long.getLong("seconds", 20);
		for (long s = 0; s < seconds; s++) {
			game.play(1000);
			System.out.println("scene " + SceneManager.getInstance().getCurrentType() + ", credit " + game.activity().mCredit
					+ ", bet per line " + game.activity().mBetPerLine + ", lines " + game.activity().mLinePlay);
		}
		game.back();
		game.stop();
	}
}
