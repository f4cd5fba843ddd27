/*
 * Shows one purchasable credit pack on a background region: a centred header, the price and the
 * credit amount side by side, and a buy button below them. Without a listener from the caller, the
 * button starts a purchase through InAppBillingSingleton. Once the purchase succeeds, it adds the
 * credits to the saved player, notifies the InappCallback and reports the purchase to
 * FuseboxxSingleton.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayText;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;

import ru.galrifen.games.garage.fuseboxx.FuseboxxSingleton;
import ru.galrifen.games.garage.inapp.InAppBillingSingleton;
import ru.galrifen.games.garage.inapp.PurchaseCallback;
import ru.galrifen.games.garage.listeners.InappCallback;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.utils.Assets;

public class InAppItem extends DisplayObject {

	public InAppItem(TextureRegion bg, String header, final double price,
			final int credits, final String sku,
			ActorClickListener actorClickListener,
			final InappCallback callback) {
		super(bg);

		TextureAtlas atlas = Assets.getInstance().get(
				"gfx/inapp.pack");
		
		TextureAtlas btns = Assets.getInstance().get(
				"gfx/buttons.pack");

		TextureRegion buyBtn = btns.findRegion("IAPbuy");
		TextureRegion buyBtnPressed = btns.findRegion("IAPbuypressed");

		atlas.findRegion("bestdeal");
		atlas.findRegion("mostPopular");

		DisplayText headerText = new DisplayText(header, getFont(header, 30));
		headerText.setAlignment(Align.center);
		headerText
				.setPosition((getWidth() - headerText.getWidth()) / 2, 127f);
		addActor(headerText);

		String string = "1234567890.";
		String currencyString = Assets.getInstance().getString("currency text");

		// One font serves both the price and the credits labels, generated from digits, a dot and
		// the currency text.
		BitmapFont font = getFont(string + currencyString, 30);

		// The price is appended to the currency text using Java's double formatting, so 1.99 shows
		// as currency plus "1.99" and 2 shows as "2.0". A price of 0 shows nothing.
		String priceString = currencyString + price;
		if (price == 0) {
			priceString = "";
		}
		DisplayText priceText = new DisplayText(priceString, font);
		priceText.setPosition(62, 73);
		priceText.setAlignment(Align.left);
		addActor(priceText);


		String creditsString = credits + "";
		// Zero credits likewise leaves the credits label empty.
		if (credits == 0) {
			creditsString = "";
		}
		DisplayText creditsText = new DisplayText("000000", font);
		creditsText.setText(creditsString);
		
		creditsText.setPosition(200, 73);
		creditsText.setAlignment(Align.right);
		addActor(creditsText);

		
		string = Assets.getInstance().getString("in app buy button text");

		ImageTextButton buyBtnDisplay = new ImageTextButton(buyBtn,
				buyBtnPressed, string);
		buyBtnDisplay.setFont(getFont(string, 40));

		buyBtnDisplay.setPosition(113, -37);

		// A supplied listener replaces the whole purchase flow, so crediting and tracking then
		// depend on that listener.
		if (actorClickListener == null) {
			buyBtnDisplay.setClickedListener(new ActorClickListener() {
				@Override
				public void clicked(DisplayObject object) {
					InAppBillingSingleton.getInstance().purchase(sku,
							new PurchaseCallback() {

								@Override
								public void purchased(String purchaseState,
										String purchaseToken, String productID,
										String orderID, long purchaseTime,
										String developerPayload) {

									// Credits are saved before purchasedDone runs, so the callback
									// sees the updated balance; Fuseboxx tracking happens last.
									PlayerPrefs.getInstance().getPlayer().credits += credits;
									PlayerPrefs.getInstance().savePlayer();
									
									
									callback.purchasedDone();
									
									FuseboxxSingleton.getInstance().trackIAP(purchaseState, purchaseToken, productID, orderID, purchaseTime, developerPayload);
								}
							});

				}
			});
		} else {
			buyBtnDisplay.setClickedListener(actorClickListener);
		}
		addActor(buyBtnDisplay);

	}

	public BitmapFont getFont(String string, int size) {
		BitmapFont font = Assets.getInstance().generateFont(size, string);

		return font;
	}
}
