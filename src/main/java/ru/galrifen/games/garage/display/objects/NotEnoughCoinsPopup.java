/*
 * Builds a modal popup telling the player they are short of coins, with title, body text and two
 * buttons. The buy button closes the popup through the callback and opens the in-app purchase
 * screen. The free-coins button closes the popup, may show the Tapjoy offer wall, and removes the
 * popup. pop() bounces the popup in from the stage center and plays a sound, and it needs a
 * DisplayScreen stage. PopUp draws the dimmed backdrop.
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
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.manager.ScreenManager;

import ru.galrifen.games.garage.display.screens.InAppPurcahseScreen;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.tapjoy.TapjoySingleton;
import ru.galrifen.games.garage.utils.Assets;

public class NotEnoughCoinsPopup extends PopUp {
	
	@SuppressWarnings("unchecked")
	public NotEnoughCoinsPopup(final PopupCallback callback) {
		TextureAtlas atlas = Assets.getInstance().get("gfx/notenoughcoins.pack");
		TextureAtlas atlas2 = Assets.getInstance().get("gfx/buttons.pack");
		
		TextureRegion bg = atlas.findRegion("notenoughbg");
		TextureRegion btn = atlas2.findRegion("b5");
		TextureRegion btn_pressed = atlas2.findRegion("b5pressed");
		
		DisplayObject bgDisplay = new DisplayObject(bg);
		bgDisplay.setPosition(43f, 464f);
		
		addActor(bgDisplay);
		
		String string = Assets.getInstance().getString("not enough title");
		DisplayText header = new DisplayText(string, getFont(string, 40));
		header.setPosition(344f, 802f);
		addActor(header);

		string = Assets.getInstance().getString("not enough content");
		// The body text uses a smaller font, size 20, than the title at 40 and the buttons at 30,
		// and it is tinted black.
		BitmapFont PopupTextFont = getFont(string, 20);
		PopupTextFont.setColor(Color.BLACK);

		DisplayText content = new DisplayText(string, PopupTextFont);
		content.setAlignment(Align.center);
		content.setPosition(338f, 647f);
		addActor(content);
		
		string = Assets.getInstance().getString("not enough buy button text");
		ImageTextButton buyCoinsBtn = new ImageTextButton(btn, btn_pressed, string);
		buyCoinsBtn.setFont(getFont(string, 30));
		// Both buttons share the b5 textures and differ only in text and x position, 314 versus
		// 536.
		buyCoinsBtn.setPosition(314f, 490f);
		addActor(buyCoinsBtn);
		
		buyCoinsBtn.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				callback.closed();
				ScreenManager.getInstance().setScreen(InAppPurcahseScreen.class);
			}
		});
		
		string = Assets.getInstance().getString("not enough free coins button text");
		ImageTextButton freeCoinBtn = new ImageTextButton(btn, btn_pressed, string);
		freeCoinBtn.setFont(getFont(string, 30));
		freeCoinBtn.setPosition(536f, 490f);
		addActor(freeCoinBtn);
		
		freeCoinBtn.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				// The popup is removed in both branches. The offer wall is shown first only when
				// the leaderboard singleton reports Tapjoy as "Y", with case ignored.
				callback.closed();
				if(LeaderboardSingleton.getInstance().isTapjoyAvailable().equalsIgnoreCase("Y")) {
					TapjoySingleton.getInstance().showOfferWall();
					NotEnoughCoinsPopup.this.remove();
				} else {
					NotEnoughCoinsPopup.this.remove();
				}
			}
		});
	}
	
	/**
	 * This adds no children, so only the dimmed backdrop from PopUp is drawn.
	 */
	public NotEnoughCoinsPopup() {}
	
	public void pop() {
		// The popup grows from the stage center, from scale 0 toward (1, 1), with a 0.5 s delay
		// and a 0.5 s bounce. The sound plays on completion if sound is enabled.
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
	
	public BitmapFont getFont(String string, int size) {
		return Assets.getInstance().generateFont(size, string);
	}
}
