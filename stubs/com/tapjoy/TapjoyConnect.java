/*
 * Stand-in for the Tapjoy SDK (see README). Connecting succeeds. There are no ads to show, so
 * display and full-screen ad requests fail; the offer wall opens and closes at once, empty. The
 * points balance rises only when an offer is awarded, and spending lowers it.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TapjoyConnect {

	public static final String CURRENCY = "points";
	public static final int OFFER_WALL = 0;
	public static final int NO_AD = 1;

	private static TapjoyConnect instance;

	private final List<String> completedActions = new ArrayList<String>();
	private TapjoyViewNotifier viewNotifier;
	private int points;
	private boolean displayAdAutoRefresh;
	private boolean paused;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags, TapjoyConnectNotifier notifier) {
		instance = new TapjoyConnect();
		notifier.connectSuccess();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public synchronized void actionComplete(String actionId) {
		completedActions.add(actionId);
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		viewNotifier = notifier;
	}

	public void showOffers(TapjoyOffersNotifier notifier) {
		if (viewNotifier != null) {
			viewNotifier.viewWillOpen(OFFER_WALL);
			viewNotifier.viewDidOpen(OFFER_WALL);
		}
		notifier.getOffersResponse();
		if (viewNotifier != null) {
			viewNotifier.viewWillClose(OFFER_WALL);
			viewNotifier.viewDidClose(OFFER_WALL);
		}
	}

	/** An offer the player completed adds its points. */
	public synchronized void awardTapPoints(int amount) {
		points += amount;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		int total;
		synchronized (this) {
			total = points;
		}
		notifier.getUpdatePoints(CURRENCY, total);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		int total;
		synchronized (this) {
			if (amount > points) {
				total = -1;
			} else {
				points -= amount;
				total = points;
			}
		}
		if (total < 0) {
			notifier.getSpendPointsResponseFailed("balance too low");
		} else {
			notifier.getSpendPointsResponse(CURRENCY, total);
		}
	}

	public void enableDisplayAdAutoRefresh(boolean enable) {
		displayAdAutoRefresh = enable;
	}

	public boolean isDisplayAdAutoRefresh() {
		return displayAdAutoRefresh;
	}

	public void getDisplayAd(Activity activity, TapjoyDisplayAdNotifier notifier) {
		notifier.getDisplayAdResponseFailed("no ad to show");
	}

	public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {
		notifier.getFullScreenAdResponseFailed(NO_AD);
	}

	public void showFullScreenAd() {
	}

	public void appPause() {
		paused = true;
	}

	public void appResume() {
		paused = false;
	}
}
