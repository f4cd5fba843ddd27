/*
 * Builds a modal popup with a title, black centered body text and a scaled bone button. Clicking
 * the button closes the popup through the callback and then switches to the in-app purchase
 * screen. pop() then animates it in with a bounce and a sound. PopUp supplies the dimmed
 * full-screen backdrop.
 */
package ru.galrifen.games.garage.display.objects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.DisplayText;
import com.game.framework.display.ui.ImageButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.manager.ScreenManager;

import ru.galrifen.games.garage.display.screens.InAppPurcahseScreen;
import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.utils.Assets;

public class MoreCoinsPopup extends PopUp {

	@SuppressWarnings("unchecked")
	public MoreCoinsPopup(final PopupCallback callback) {
		TextureAtlas atlas = Assets.getInstance().get("gfx/notenoughcoins.pack");
		TextureAtlas atlas2 = Assets.getInstance().get("gfx/buttons.pack");
		
		TextureRegion bg = atlas.findRegion("notenoughbg");
		TextureRegion boneBtn = atlas2.findRegion("gamebarTopBone");
		TextureRegion boneBtnPressed = atlas2.findRegion("gamebarTopBonepressed");
		
		DisplayObject bgDisplay = new DisplayObject(bg);
		bgDisplay.setPosition(43f, 464f);
		
		addActor(bgDisplay);
		
		String string = Assets.getInstance().getString("more coin title");
		DisplayText header = new DisplayText(string, getFont(string, 40));
		header.setPosition(344f, 802f);
		addActor(header);

		string = Assets.getInstance().getString("more coin content");
		// The body font is generated for this exact string at size 36 and tinted black, while the
		// title uses size 40 with its default color.
		BitmapFont PopupTextFont = getFont(string, 36);
		PopupTextFont.setColor(Color.BLACK);

		DisplayText content = new DisplayText(string, PopupTextFont);
		content.setAlignment(Align.center);
		content.setPosition(338f, 647f);
		addActor(content);

		
		ImageButton imgBtnBone = new ImageButton(boneBtn, boneBtnPressed);
		imgBtnBone.setPosition(450, 520);
		imgBtnBone.setScale(1.4f);
		
		addActor(imgBtnBone);
		
		imgBtnBone.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				// The callback runs before the screen switch.
				callback.closed();
				ScreenManager.getInstance().setScreen(InAppPurcahseScreen.class);
			}
		});
	}
	
	/**
	 * This adds no children, so only the dimmed backdrop from PopUp is drawn.
	 */
	public MoreCoinsPopup() {}
	
	/**
	 * The popup must already sit on a stage that is a DisplayScreen, because the tween starts on
	 * that screen's manager.
	 */
	public void pop() {
		// The origin is at the stage center so the scale-up grows from the middle. The popup
		// starts at scale 0 and, after a 0.5 s delay, bounces over 0.5 s toward (1, 1). The popup
		// sound plays only on completion and only when sound is enabled.
		setOrigin(getStage().getWidth() / 2f, getStage().getHeight() / 2f);
		setScale(0f, 0f);
		
		Tween.to(this, 4, 0.5f)
				.target(1f, 1f).ease(Bounce.OUT)
				.delay(0.5f)
				.setCallback(new TweenCallback() {
					
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if(type == TweenCallback.COMPLETE) {
							if(PlayerPrefs.getInstance().getSetting().sound) {
								Sound sound = Assets.getInstance().get("sfx/popup.wav");
								sound.play();
							}
						}
					}
				})
				.start(((DisplayScreen)getStage()).getManager());
	}
	
	/**
	 * A font is generated for each string and size, which is why every caller passes the text it
	 * will render.
	 */
	public BitmapFont getFont(String string, int size) {
		return Assets.getInstance().generateFont(size, string);
	}
}
