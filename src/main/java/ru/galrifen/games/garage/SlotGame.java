package ru.galrifen.games.garage;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.game.framework.manager.ScreenManager;

import ru.galrifen.games.garage.display.screens.MainMenuScreen;
import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.utils.Assets;

/**
 * The libGDX game: seeds the prefs, loads every asset, then opens the main menu. The current
 * screen renders and takes the input, the back key included.
 */
public class SlotGame implements ApplicationListener {

	@Override
	public void create() {
		SavePrefs.init();
		Assets.getInstance().initialize();
		Assets.getInstance().manager.finishLoading();
		ScreenManager.getInstance().setScreen(MainMenuScreen.class);
	}

	@Override
	public void resize(int width, int height) {
		ScreenManager.getInstance().resize(width, height);
	}

	@Override
	public void render() {
		ScreenManager.getInstance().render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
		Assets.getInstance().pauseSound();
	}

	@Override
	public void resume() {
		Assets.getInstance().resumeSounds();
	}

	@Override
	public void dispose() {
		Assets.getInstance().dispose();
	}
}
