/*
 * Starts a store purchase for a SKU through BillingClient and, on success, hands the order's
 * details to the callback with the store name fixed to google_play. A failure is only logged, so
 * the callback is not called in that case.
 */
package ru.galrifen.games.garage;

import android.app.Activity;
import android.util.Log;

import com.android.vending.billing.BillingClient;

import ru.galrifen.games.garage.inapp.InAppBillingFecade;
import ru.galrifen.games.garage.inapp.PurchaseCallback;

/**
 * Buys a product from the store; only a paid purchase reaches the callback.
 */
public class InAppBillingAndroid implements InAppBillingFecade {

	public static final String TAG = "INAPP ANDROID";
	public static final String STORE = "google_play";

	private final Activity activity;

	public InAppBillingAndroid(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void purchase(String sku, final PurchaseCallback callback) {
		BillingClient.purchase(activity, sku, new BillingClient.PurchaseListener() {
			@Override
			public void onPurchased(BillingClient.Purchase purchase) {
				// The price is passed on in micro units, as the purchase reports it.
				callback.purchased(purchase.orderId, purchase.purchaseToken, purchase.sku, STORE,
						purchase.priceMicros, purchase.currency);
			}

			@Override
			public void onPurchaseFailed(String sku, int response) {
				Log.d(TAG, "purchase of " + sku + " failed: " + response);
			}
		});
	}
}
