/*
 * Shows a popup for a newly won sticker and records that sticker for the user. The constructor
 * lays out the background, heading, a centred message, the sticker over a spinning light, and an
 * OK button. It then appends the sticker index to the user's sticker array and saves it, so the
 * award is stored as soon as the popup is built, before OK is pressed. pop() animates the popup in
 * once it is on a DisplayScreen stage.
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
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.DisplayText;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.utils.L;

import java.util.Arrays;

import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.UserSticker;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class StickerAcquiredPopup extends PopUp {

	/**
	 * randomSticker is the same sticker index that StickerPage looks up; callback must be non-null
	 * because OK calls it.
	 */
	public StickerAcquiredPopup(int randomSticker, final PopupCallback callback) {
		
		TextureAtlas atlas = Assets.getInstance().get("gfx/dailybonus.pack");
		TextureAtlas atlas2 = Assets.getInstance().get("gfx/buttons.pack");

		TextureRegion bg = atlas.findRegion("dailyBG");
		
		TextureRegion congrats = atlas.findRegion("congrats");

		TextureRegion ok = atlas2.findRegion("b5");
		TextureRegion ok_pressed = atlas2.findRegion("b5pressed");
		TextureRegion spinningLight = atlas.findRegion("spinning_light");

		DisplayObject bgDisplay = new DisplayObject(bg);
		bgDisplay.setPosition(36, 254);
		addActor(bgDisplay);
		
		DisplayObject congratsDisplay = new DisplayObject(congrats);
		congratsDisplay.setPosition(16, 806);
		addActor(congratsDisplay);

		String string = Assets.getInstance().getString("sticker pop up ok button text");
		ImageTextButton okBtn = new ImageTextButton(ok, ok_pressed, ok, string);
		okBtn.setFont(getFont(string, 50));
		okBtn.setPosition(316, 180);
		okBtn.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				// The popup is detached first, so the callback runs with it already off the stage.
				remove();
				callback.closed();
			}
		});

		addActor(okBtn);
		
		string = Assets.getInstance().getString("new sticker content");
		DisplayText text1 = new DisplayText(string, getFont(string, 40));
		// Centres the text on the screen: a 300-wide text on a 720-wide screen goes at x = 210.
		text1.setPosition((Config.SCREEN_WIDTH-text1.getWidth())/2, 740);
		addActor(text1);
		
		
		

		// The light is added to the group before the sticker, so the sticker draws on top of it.
		Group group = new Group();
		addActor(group);

		L.wtf("sticker "+randomSticker);

		TextureAtlas stickerAtlas = Assets.getInstance().get("gfx/sticker.pack");

		// sticker regions are numbered from 12
		DisplayObject sticker = new DisplayObject(stickerAtlas.findRegion("puppystickers/sticker"+(randomSticker+12)));
		sticker.setScale(1.2f);
		sticker.setPosition(294, 437);

		final DisplayObject spinningLightObject = new DisplayObject(spinningLight);
		spinningLightObject.setScale(1.4f);
		// Rotation turns around the origin, so an origin at the middle makes the light spin in
		// place.
		spinningLightObject.setOrigin(spinningLightObject.getWidth()/2, spinningLightObject.getHeight()/2);
		spinningLightObject.setPosition(402, 544);
		group.addActor(spinningLightObject);


		group.addActor(sticker);

		// endless rotation; returning false keeps the action running
		spinningLightObject.addAction(new Action(){


			@Override
			public boolean act(float delta) {
				// act ignores delta, so the light turns 2 degrees per frame; from 360 the next
				// step gives 362, which is over 360 and resets to 1.
				spinningLightObject.setRotation(spinningLightObject.getRotation()+2);
				if ( spinningLightObject.getRotation()  > 360 ) {
					spinningLightObject.setRotation(1);
				}
				return false;
			}
		});
		
		byte[] stickers = ParseSingleton.getInstance().getUserSticker().stickerArray;
		// The cast keeps only the low 8 bits of the index. The index is appended without checking
		// the array, so winning the same sticker twice stores it twice.
		byte[] userStickerArray = addElement(stickers, (byte) randomSticker);
		UserSticker userSticker = ParseSingleton.getInstance().getUserSticker();
		userSticker.stickerArray = userStickerArray;
		ParseSingleton.getInstance().saveUserStickers(userSticker);
		

	}

	private byte[] addElement(byte[] org, byte added) {
		// copyOf returns a new array one longer with the old values first, and the last slot is
		// then filled: [3, 7] plus 5 gives [3, 7, 5]. A null org throws NullPointerException at
		// org.length.
		byte[]result = Arrays.copyOf(org, org.length+1);
		result[org.length] = added;
		return result;
	}


	/**
	 * Grows from scale 0 to 1 around the stage centre with a bounce, after a 0.5 s delay. Plays
	 * the award sound once done, if sound is on. The stage must be a DisplayScreen.
	 */
	public void pop() {
		// getStage() must be non-null here, so pop() only works after the popup is added to a
		// stage.
		setOrigin(getStage().getWidth() / 2, getStage().getHeight() / 2);
		setScale(0, 0);
		Tween.to(this, 4, 0.5f).target(1, 1).ease(Bounce.OUT).delay(0.5f).setCallback(
				new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if(type == TweenCallback.COMPLETE && PlayerPrefs.getInstance().getSetting().sound){

							Sound sound = Assets.getInstance().get("sfx/award.wav");

							sound.play();
						}
					}
				}).start(((DisplayScreen) getStage()).getManager());
	}


	public BitmapFont getFont(String string, int size) {

		// The text is passed along with the size, so each label gets a font generated for its own
		// string.
		BitmapFont font = Assets.getInstance().generateFont(size, string);

		return font;
	}

}
