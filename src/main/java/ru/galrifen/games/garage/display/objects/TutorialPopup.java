/*
 * Shows the tutorial popup: a background panel and an OK button that removes the popup and then
 * calls callback.closed(). pop() animates it in after it is added to a DisplayScreen stage, and
 * getWidth() reports the full screen width.
 */
package ru.galrifen.games.garage.display.objects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;

import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class TutorialPopup extends PopUp {

	private DisplayObject bgDisplay;

	/**
	 * callback must be non-null, since the OK click calls it.
	 */
	public TutorialPopup(final PopupCallback callback) {

		TextureAtlas atlas = Assets.getInstance().get("gfx/dailybonus.pack");
		TextureAtlas atlas2 = Assets.getInstance().get("gfx/buttons.pack");

		TextureRegion bg = atlas.findRegion("dailyBG");
		

		TextureRegion ok = atlas2.findRegion("b2");
		TextureRegion ok_pressed = atlas2.findRegion("b2pressed");

		bgDisplay = new DisplayObject(bg);
		bgDisplay.setPosition(36, 254);
		addActor(bgDisplay);

		String string = Assets.getInstance().getString("tutorial ok button text");
		ImageTextButton okBtn = new ImageTextButton(ok, ok_pressed, ok, string);
		okBtn.setFont(getFont(string, 50));
		okBtn.setPosition(316, 180);
		okBtn.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				// Removed before the callback runs, so the callback sees the popup already off the
				// stage.
				remove();
				callback.closed();
			}
		});

		addActor(okBtn);
		

	}

	/**
	 * Callers that lay out by width get Config.SCREEN_WIDTH whatever the actor's own size, not the
	 * panel's width.
	 */
	@Override
	public float getWidth() {
		return Config.SCREEN_WIDTH;
	}
	
	
	public void pop() {
		// Origin at the stage centre and scale 0 come first; getStage() must be non-null and must
		// be a DisplayScreen for the cast below.
		setOrigin(getStage().getWidth() / 2, getStage().getHeight() / 2);
		setScale(0, 0);
		Tween.to(this, 4, 0.5f).target(1, 1).ease(Bounce.OUT).delay(0.5f).setCallback(
				new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// The popup sound plays once the tween completes, and only when sound is
						// turned on.
						if(type == TweenCallback.COMPLETE && PlayerPrefs.getInstance().getSetting().sound){

							Sound sound = Assets.getInstance().get("sfx/popup.wav");

							sound.play();
						}
					}
				}).start(((DisplayScreen) getStage()).getManager());
	}


	public BitmapFont getFont(String string, int size) {

		// The font is generated for the given text and size.
		BitmapFont font = Assets.getInstance().generateFont(size, string);

		return font;
	}

}
