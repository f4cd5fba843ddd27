/*
 * Shows the store screen: a background, a free-credits item, five paid credit packs built through
 * createInAppItem, and an OK button. A shared InappCallback records a completed purchase both in
 * the isPurchased field and in the IS_IN_APP_PURCHASE preference. Leaving through the OK button or
 * the back key returns to the previous screen. If nothing was bought during this visit and Tapjoy
 * reports itself available, leaving also shows a full-screen ad.
 */
package ru.galrifen.games.garage.display.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.listeners.BackKeyListener;
import com.game.framework.manager.ScreenManager;
import com.game.framework.utils.BackKeyCatcher;

import ru.galrifen.games.garage.display.objects.InAppItem;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.listeners.InappCallback;
import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.tapjoy.TapjoySingleton;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class InAppPurcahseScreen extends DisplayScreen {

	private TextureAtlas atlas;
	
	/**
	 * Starts false for every new screen instance, unlike the saved preference, so the ad check
	 * only reflects purchases made during this visit.
	 */
	private boolean isPurchased = false;

	public InAppPurcahseScreen() {
		super(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);

		atlas = Assets.getInstance().get("gfx/inapp.pack");
		
		TextureAtlas buttonsAtlas = Assets.getInstance().get(
				"gfx/buttons.pack");

		TextureRegion ok = buttonsAtlas.findRegion("b2");
		TextureRegion ok_pressed = buttonsAtlas.findRegion("b2pressed");

		// background
		TextureRegion bg = atlas.findRegion("IAPbg");

		DisplayObject bgDisplay = new DisplayObject(bg);
		addActor(bgDisplay);

		// One callback instance is shared by every paid pack, so buying any of them marks the
		// visit as purchased and saves the preference.
		InappCallback callback = new InappCallback() {

			@Override
			public void purchasedDone() {
				isPurchased = true;
				SavePrefs.setPrefs("IS_IN_APP_PURCHASE", true);
			}
		};

		// The free item has zero price and credits and no purchase callback. Its click opens the
		// Tapjoy offer wall only when availability reads "Y" in either case.
		createInAppItem(
				"free credits text", 0,
				0,
				30, 811, "free_credits", new ActorClickListener() {
					@Override
					public void clicked(DisplayObject object) {
						if (LeaderboardSingleton.getInstance().isTapjoyAvailable().equalsIgnoreCase("Y")) {
							TapjoySingleton.getInstance()
									.showOfferWall();
						}
					}
				}, null);

		// snack pack
		createInAppItem(Assets.getInstance().getString("snack pack text"),
				0.99, 400, 407, 811, "snack_pack", null, callback);

		// pile of snacks
		createInAppItem(Assets.getInstance().getString("pile of snacks text"),
				1.99, 1500, 30, 571, "pile_of_coins", null, callback);

		// stack of snacks text
		createInAppItem(
				Assets.getInstance().getString("stack of snacks text"),
				4.99, 5000, 407, 571, "stack_of_coins", null, callback);

		// bag of snacks text
		createInAppItem(Assets.getInstance().getString("bag of snacks text"),
				9.99, 12000, 30, 331, "bag_of_snacks", null, callback);

		// bunch of stacks text
		createInAppItem(
				Assets.getInstance().getString("bunch of stacks text"),
				19.99, 65000, 407, 331, "bunch_of_snacks", null, callback);

		// ok button text
		String exitText = Assets.getInstance().getString("in app exit button text");
		ImageTextButton okBtn = new ImageTextButton(ok, ok_pressed, exitText);
		okBtn.setFont(getFont(exitText, 40));
		okBtn.setPosition(533, 77);
		okBtn.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				// Returns to whichever screen ScreenManager records as the last one, not to a
				// fixed screen. The ad is requested only after the switch.
				ScreenManager.getInstance().setScreen(
						ScreenManager.getInstance().getLastScreen());
				
				if (!isPurchased && (LeaderboardSingleton.getInstance()
						.isTapjoyAvailable().equalsIgnoreCase("Y") || LeaderboardSingleton
						.getInstance().isTapjoyAvailable()
						.equalsIgnoreCase("y")))
					TapjoySingleton.getInstance().showFullScreenAd();
			}
		});
		addActor(okBtn);
		
		// Assigning the singleton's listener field replaces any earlier back-key handler, so the
		// back key repeats the OK button's exit and ad check while this handler stays set.
		BackKeyCatcher.getInstance().listener = new BackKeyListener(){
			@Override
			public void backPressed() {
				ScreenManager.getInstance().setScreen(
						ScreenManager.getInstance().getLastScreen());
				
				if (!isPurchased && (LeaderboardSingleton.getInstance()
						.isTapjoyAvailable().equalsIgnoreCase("Y") || LeaderboardSingleton
						.getInstance().isTapjoyAvailable()
						.equalsIgnoreCase("y")))
					TapjoySingleton.getInstance().showFullScreenAd();
			}
		};
	}

	private void createInAppItem(String key, double price, int credits,
			float x, float y, String sku, ActorClickListener listener,
			InappCallback callback) {
		// The key is resolved through Assets.getString before display. Every item shares the
		// itembg region from the store atlas and is placed at the given coordinates.
		String value = Assets.getInstance().getString(key);

		InAppItem item = new InAppItem(atlas.findRegion("itembg"), value,
				price, credits, sku, listener, callback);
		item.setPosition(x, y);
		addActor(item);
	}

	/**
	 * Passes the label's own text and size to Assets.generateFont, as the OK button does with
	 * exitText.
	 */
	public BitmapFont getFont(String text, int size) {
		BitmapFont font = Assets.getInstance().generateFont(size, text);

		return font;
	}

}
