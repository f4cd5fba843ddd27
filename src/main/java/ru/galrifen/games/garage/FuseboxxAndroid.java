/*
 * The Fuseboxx implementation of FuseboxxFecade. Each method forwards its arguments unchanged to
 * the matching static FuseAPI call, and passes the activity where an ad or notifications are
 * shown.
 */
package ru.galrifen.games.garage;

import android.app.Activity;

import com.fuseboxx.FuseAPI;

import ru.galrifen.games.garage.fuseboxx.FuseboxxFecade;

/**
 * Analytics events, purchases, ads and notifications through Fuseboxx.
 */
public class FuseboxxAndroid implements FuseboxxFecade {

	private final Activity activity;

	public FuseboxxAndroid(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void trackEvent(String category, String action, String label) {
		FuseAPI.registerEvent(category, action, label);
	}

	@Override
	public void displayAd() {
		FuseAPI.displayAd(activity);
	}

	@Override
	public void displayNotifications() {
		FuseAPI.displayNotifications(activity);
	}

	@Override
	public void trackIAP(String orderID, String purchaseToken, String productID, String playStoreID, long ProductPrice,
			String ProductCurrency) {
		// The price and currency are passed on exactly as the caller gives them, with no
		// conversion.
		FuseAPI.registerInAppPurchase(orderID, purchaseToken, productID, playStoreID, ProductPrice, ProductCurrency);
	}
}
