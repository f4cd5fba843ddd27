package ru.galrifen.games.garage;

import static org.junit.Assert.fail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.framework.display.DisplayScreen;
import com.game.framework.manager.ScreenManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SavePrefs;

/** Starts the game through AndroidLauncher and works it from the test, as a player would. */
final class GameDriver extends Driver {

	final ActivityController<AndroidLauncher> controller;

	/** A fresh install: no prefs yet. */
	GameDriver() {
		deletePrefs();
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		waitFor(() -> screen() != null);
	}

	/** Removes the game's prefs file, so that neither the next test nor the start command finds them. */
	static void deletePrefs() {
		new File(System.getProperty("user.home"), ".prefs/" + SavePrefs.PREFS_NAME).delete();
	}

	AndroidLauncher activity() {
		return controller.get();
	}

	DisplayScreen screen() {
		return ScreenManager.getInstance().getScreen();
	}

	@Override
	void post(Runnable work) {
		activity().postRunnable(work);
	}

	/** The player's credits, read on the game's thread. */
	int credits() {
		return onGame(() -> PlayerPrefs.getInstance().getPlayer().credits);
	}

	/** Touches the current screen at a point of its 800x1167 stage. */
	void tap(float x, float y) {
		onGame(() -> {
			DisplayScreen screen = screen();
			Vector2 point = screen.stageToScreenCoordinates(new Vector2(x, y));
			screen.touchDown((int) point.x, (int) point.y, 0, 0);
			screen.touchUp((int) point.x, (int) point.y, 0, 0);
			return null;
		});
	}

	/** Waits for the slot machine's reels to stop. */
	void waitForReels() {
		Object reels = field(screen(), "slotMachine");
		waitFor(() -> !this.<Boolean>field(reels, "isRolling"));
	}

	/** The first actor of the current screen of the class, or null. */
	<T> T find(Class<T> type) {
		return onGame(() -> {
			for (Actor actor : screen().getActors()) {
				if (type.isInstance(actor)) {
					return type.cast(actor);
				}
			}
			return null;
		});
	}

	/** A private field of an object of the game, read on the game's thread. */
	<T> T field(Object owner, String name) {
		return onGame(() -> {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			T value = (T) field.get(owner);
			return value;
		});
	}

	/** Goes from the menu to the slot machine (offline) past its first tutorial. */
	void openSlotMachine() {
		closeTutorial();
		tap(400, 650);
		closeTutorial();
	}

	/** Waits for the tutorial's opening bounce, then presses its OK button. */
	void closeTutorial() {
		waitFor(() -> find(ru.galrifen.games.garage.display.objects.TutorialPopup.class) != null);
		play(1200);
		tap(410, 245);
	}

	void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 240000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			idle();
		}
	}

	/** Ends the game and waits for its thread to leave. */
	void stop() {
		if (!activity().isFinishing()) {
			onGame(() -> {
				com.badlogic.gdx.Gdx.app.exit();
				return null;
			});
		}
		waitFor(() -> activity().isFinishing());
		controller.pause().stop().destroy();
		deletePrefs();
	}
}
