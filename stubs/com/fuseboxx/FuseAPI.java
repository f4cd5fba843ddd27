/*
 * Stand-in for the Fuseboxx analytics and ads SDK (see README): events and purchases are recorded
 * as given; ad and notification requests are recorded too, with no ad to show.
 */
package com.fuseboxx;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class FuseAPI {

	private static final List<String> EVENTS = new ArrayList<String>();
	private static final List<String> PURCHASES = new ArrayList<String>();
	private static int adsRequested;
	private static int notificationsRequested;

	public static synchronized void registerEvent(String category, String action, String label) {
		EVENTS.add(category + "/" + action + "/" + label);
	}

	public static synchronized void registerInAppPurchase(String orderId, String purchaseToken, String productId,
			String storeId, long price, String currency) {
		PURCHASES.add(productId + "/" + orderId + "/" + price + "/" + currency);
	}

	public static synchronized void displayAd(Activity activity) {
		adsRequested++;
	}

	public static synchronized void displayNotifications(Activity activity) {
		notificationsRequested++;
	}

	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(EVENTS);
	}

	public static synchronized List<String> getPurchases() {
		return new ArrayList<String>(PURCHASES);
	}

	public static synchronized int getAdsRequested() {
		return adsRequested;
	}
}
