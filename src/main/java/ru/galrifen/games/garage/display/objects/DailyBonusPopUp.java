/*
 * Builds a daily bonus popup from atlas regions and localized strings, highlights today's tile
 * with a spinning light, and credits the reward to the saved player during construction. The day
 * comes from the Parse user session: days 1 to 5 select a tile and a reward of 100 times the day.
 * The OK button removes the popup and notifies the PopupCallback. pop then bounces the popup in
 * from zero scale and, if sound is enabled, plays a sound when the tween finishes.
 */
package ru.galrifen.games.garage.display.objects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.DisplayText;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;

import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.parse.model.PlayerSession;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class DailyBonusPopUp extends PopUp {

	public DailyBonusPopUp(final PopupCallback popupCallback) {
		TextureAtlas atlas = Assets.getInstance().get(
				"gfx/dailybonus.pack");

		TextureAtlas buttons = Assets.getInstance().get(
				"gfx/buttons.pack");

		TextureRegion bg = atlas.findRegion("dailyBG");

		TextureRegion congrats = atlas.findRegion("congrats");
		TextureRegion day1 = atlas.findRegion("day1");
		TextureRegion day2 = atlas.findRegion("day2");
		TextureRegion day3 = atlas.findRegion("day3");
		TextureRegion day4 = atlas.findRegion("day4");
		TextureRegion day5 = atlas.findRegion("day5");

		TextureRegion ok = buttons.findRegion("b2");
		TextureRegion ok_pressed = buttons.findRegion("b2pressed");

		final TextureRegion spinningLight = atlas.findRegion("spinning_light");

		// Positions are fixed pixel coordinates inside the popup; the five day tiles sit in one
		// row at y 407.
		DisplayObject bgDisplay = new DisplayObject(bg);
		bgDisplay.setPosition(36, 254);
		addActor(bgDisplay);

		DisplayObject congratsDisplay = new DisplayObject(congrats);
		congratsDisplay.setPosition(16, 806);
		addActor(congratsDisplay);

		DisplayObject day1Display = new DisplayObject(day1);
		day1Display.setPosition(20, 407);
		addActor(day1Display);

		DisplayObject day2Display = new DisplayObject(day2);
		day2Display.setPosition(176, 407);
		addActor(day2Display);

		DisplayObject day3Display = new DisplayObject(day3);
		day3Display.setPosition(336, 407);
		addActor(day3Display);

		DisplayObject day4Display = new DisplayObject(day4);
		day4Display.setPosition(496, 407);
		addActor(day4Display);

		DisplayObject day5Display = new DisplayObject(day5);
		day5Display.setPosition(650, 407);
		addActor(day5Display);

		String string = Assets.getInstance().getString(
				"daily bonus ok button text");
		ImageTextButton okBtn = new ImageTextButton(ok, ok_pressed, ok, string);
		okBtn.setFont(getFont(string, 50));
		okBtn.setPosition(316, 180);
		okBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				// The popup removes itself before it tells the callback that it closed.
				remove();
				popupCallback.closed();
			}
		});
		addActor(okBtn);

		string = Assets.getInstance().getString("you have received text");
		DisplayText text1 = new DisplayText(string, getFont(string, 40));
		text1.setAlignment(Align.center);
		// Each label is centred horizontally at (SCREEN_WIDTH - label width) / 2.
		text1.setPosition((Config.SCREEN_WIDTH - text1.getWidth()) / 2, 769);
		addActor(text1);

		string = Assets.getInstance().getString("gold text");
		DisplayText text2 = new DisplayText(string, getFont(string, 30));
		text2.setAlignment(Align.center);
		text2.setPosition((Config.SCREEN_WIDTH - text2.getWidth()) / 2, 578);
		addActor(text2);

		string = Assets.getInstance().getString("come back tomorrow text");
		DisplayText text3 = new DisplayText(string, getFont(string, 40));
		text3.setAlignment(Align.center);
		text3.setPosition((Config.SCREEN_WIDTH - text3.getWidth()) / 2, 324);
		addActor(text3);

		PlayerSession session = ParseSingleton.getInstance().getUserSession();

		int day = session.day;

		int bonusReward = 0;

		final DisplayObject spinningLightObject = new DisplayObject(
				spinningLight);
		// Setting the origin to the centre makes the rotation below turn the light around its
		// middle.
		spinningLightObject.setOrigin(spinningLightObject.getWidth() / 2,
				spinningLightObject.getHeight() / 2);

		// Rotates by 2 degrees on each act call, so the speed is per frame, not per second. Past
		// 360 it jumps to 1: 360 + 2 = 362 becomes 1. Returning false keeps the action running for
		// as long as the actor exists.
		spinningLightObject.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				spinningLightObject.setRotation(spinningLightObject
						.getRotation() + 2);
				if (spinningLightObject.getRotation() > 360) {
					spinningLightObject.setRotation(1);
				}
				return false;
			}
		});

		// The light becomes a child of the tile for the session day, so it draws and moves with
		// that tile; day 3, for example, gives a reward of 300.
		switch (day) {
		case 1:
			day1Display.addActor(spinningLightObject);
			bonusReward = 100;
			break;
		case 2:
			day2Display.addActor(spinningLightObject);
			bonusReward = 200;
			break;
		case 3:
			day3Display.addActor(spinningLightObject);
			bonusReward = 300;
			break;
		case 4:
			day4Display.addActor(spinningLightObject);
			bonusReward = 400;
			break;
		case 5:
			day5Display.addActor(spinningLightObject);
			bonusReward = 500;
			break;

		default:
			break;
		}
		// The light is placed relative to its parent tile, so this step must follow the switch
		// that attaches it.
		spinningLightObject.setPosition(spinningLightObject.getParent()
				.getWidth() / 2, spinningLightObject.getParent().getHeight() / 2);

		// The reward font is generated from the ten digits rather than from the reward text
		// itself.
		string = "1234567890";
		DisplayText earnedGoldText = new DisplayText("" + bonusReward,
				getFont(string, 200));
		earnedGoldText.setAlignment(Align.center);
		earnedGoldText.setPosition((Config.SCREEN_WIDTH - earnedGoldText.getWidth()) / 2, 613);
		addActor(earnedGoldText);

		// Credits are added and saved inside the constructor, so each construction through this
		// constructor grants the reward, whether or not OK is pressed.
		Player player = PlayerPrefs.getInstance().getPlayer();
		player.credits += bonusReward;
		PlayerPrefs.getInstance().savePlayer();

	}

	/**
	 * Builds no actors and grants no reward.
	 */
	public DailyBonusPopUp() {
	}

	@Override
	public void pop() {
		// getStage must be non-null and a DisplayScreen, so the popup has to be on the stage
		// before pop is called; scaling starts from zero around the stage centre.
		setOrigin(getStage().getWidth() / 2, getStage().getHeight() / 2);
		setScale(0, 0);

		// tween type 4 scales the popup
		Tween.to(this, 4, 0.5f).target(1, 1)
				.ease(Bounce.OUT).delay(0.5f)
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// The sound plays only on COMPLETE, after the 0.5 s delay and the 0.5 s
						// bounce have both finished.
						if (type == TweenCallback.COMPLETE) {
							if (PlayerPrefs.getInstance().getSetting().sound) {
								Sound sound = Assets.getInstance().get(
										"sfx/popup.wav");
								sound.play();
							}
						}
					}
				}).start(((DisplayScreen) getStage()).getManager());
	}

	public BitmapFont getFont(String string, int size) {
		BitmapFont font = Assets.getInstance().generateFont(size, string);

		return font;
	}
}
