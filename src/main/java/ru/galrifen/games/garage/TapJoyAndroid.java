/*
 * Wraps the Tapjoy SDK for the game. The constructor starts an asynchronous connect and builds a
 * bottom banner layout; the connect callbacks either log a failure or register a view notifier and
 * mark the wrapper connected. When a Tapjoy view closes, that notifier asks for the point balance
 * with this object as the TapjoyNotifier, so getUpdatePoints receives it, spends the whole balance
 * and adds the same amount to the saved player's credits. displayAd fetches a banner, scales it to
 * the layout width and swaps it in on the UI thread, or starts DBSAdsActivity if the fetch fails.
 */
package ru.galrifen.games.garage;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyViewNotifier;

import java.util.Hashtable;

import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.tapjoy.TapjoyAction;
import ru.galrifen.games.garage.tapjoy.TapjoyFecade;

public class TapJoyAndroid implements TapjoyNotifier, TapjoyFecade {

	private Activity activity;
	private LinearLayout adLinearLayout;
	/**
	 * Set true only in onConnectSuccess and never reset, so it stays false after a failed connect.
	 */
	private boolean isConnected;
	public static final String TAG = "TAP JOY ANDROID";
	/**
	 * Set true once a banner has been placed and never cleared, so isAdDisplayed reports whether
	 * any banner has been shown.
	 */
	private boolean addDisplayed;
	private String tapjoyAppID = "YOUR_TAPJOY_APP_ID";
	private String tapjoyAppSecretKey = "YOUR_TAPJOY_SECRET_KEY";

	public TapJoyAndroid(Activity activity) {

		this.activity = activity;

		// Allow the Connect SDK to log debug information.
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("enable_logging", "true");

		// The connect request is asynchronous: the constructor returns before either callback
		// runs, so isConnected is false until connectSuccess arrives.
		TapjoyConnect.requestTapjoyConnect(activity.getApplicationContext(),
				tapjoyAppID, tapjoyAppSecretKey, connectFlags,
				new TapjoyConnectNotifier() {

					@Override
					public void connectSuccess() {
						onConnectSuccess();
					}

					@Override
					public void connectFail() {
						onConnectFail();
					}

				});

		Display display = activity.getWindowManager().getDefaultDisplay();
		adLinearLayout = new LinearLayout(activity);

		// The banner spans the full display width and is 100 pixels tall; the bottom and centre
		// rules only apply if the layout from getLayout is added to a RelativeLayout.
		RelativeLayout.LayoutParams adLinearLayout_LayoutParams = new RelativeLayout.LayoutParams(
				display.getWidth(), 100);

		adLinearLayout_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adLinearLayout_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		adLinearLayout.setLayoutParams(adLinearLayout_LayoutParams);

	}

	@Override
	public void actionEngage(TapjoyAction action) {
		// Reports a completed Tapjoy action for the two first-time events; any other action is
		// ignored.
		switch (action) {
		case FIRST_SPIN:

			TapjoyConnect.getTapjoyConnectInstance().actionComplete(
					"YOUR_TAPJOY_FIRST_SPIN_ACTION_ID");
			Log.d(TAG, "First spin action engaged");

			break;
		case FIRST_STICKER:

			TapjoyConnect.getTapjoyConnectInstance().actionComplete(
					"YOUR_TAPJOY_FIRST_STICKER_ACTION_ID");
			Log.d(TAG, "First sticker action Engage");
			break;
		default:
			break;
		}
	}

	public LinearLayout getLayout() {
		return adLinearLayout;
	}

	protected void onConnectFail() {
		Log.d(TAG, "Connection Fail");

	}

	protected void onConnectSuccess() {
		Log.d(TAG, "Connection Success");

		// The view notifier is registered only after a successful connect, so view events before
		// that point are not observed.
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(
				new TapjoyViewNotifier() {

					@Override
					public void viewWillOpen(int viewType) {
						TapjoyLog.i(
								TAG,
								getViewName(viewType) + " is about to open");

					}

					@Override
					public void viewWillClose(int viewType) {
						TapjoyLog.i(TAG,
								getViewName(viewType) + " is about to close");

					}

					@Override
					public void viewDidOpen(int viewType) {
						TapjoyLog.i(TAG, getViewName(viewType) + " did open");

					}

					@Override
					public void viewDidClose(int viewType) {
						// After logging, this requests the point balance with this wrapper as the
						// notifier; the answer arrives in getUpdatePoints or
						// getUpdatePointsFailed.
						TapjoyLog.i(TAG, getViewName(viewType) + " did close");

						// Retrieve currency earned
						TapjoyConnect.getTapjoyConnectInstance().getTapPoints(
								TapJoyAndroid.this);

					}

				});
		isConnected = true;

	}

	@Override
	public void displayAd() {

		// Auto refresh is switched on with every banner request; onPause switches it off again.
		TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(
				true);
		TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(this.activity,
				new TapjoyDisplayAdNotifier() {

					@Override
					public void getDisplayAdResponseFailed(String error) {
						Log.d(TAG, "displaying ad fail" + error);
						// On failure a DBSAdsActivity is started from the stored activity instead
						// of showing a banner.
						Intent i = new Intent(activity, DBSAdsActivity.class);

						activity.startActivity(i);
					}

					@Override
					public void getDisplayAdResponse(View view) {
						Log.d(TAG, "displaying ad Success");
						// The banner is fitted to the layout's measured width and then swapped in
						// on the UI thread.
						int desired_width = adLinearLayout.getMeasuredWidth();
						Log.d(TAG, "displayed width is " + desired_width);
						View adView = scaleDisplayAd(view, desired_width);
						updateDisplayAdInUI(adView);
						addDisplayed = true;
					}
				});

	}

	@Override
	public void loadDBSBanner() {

	}

	@Override
	public void getUpdatePoints(String name, final int points) {

		Log.d(TAG, "updated points is " + points);
		Log.d(TAG, "updated name is " + name);
		// A balance of zero or less spends nothing. For 50 points, all 50 are spent and, on
		// success, 50 credits are added; points is final so the inner callback can read it.
		if (points > 0) {
			// Spend points
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(points,
					new TapjoySpendPointsNotifier() {

						@Override
						public void getSpendPointsResponseFailed(String error) {
							Log.d(TAG, "Spending points failed");

						}

						@Override
						public void getSpendPointsResponse(String currencyName,
								int pointTotal) {
							Log.d(TAG, "Spending points succeed");
							// Credits are added and saved only when ParseSingleton reports ready.
							if (ParseSingleton.getInstance().isParseReady) {
								Player player = PlayerPrefs.getInstance()
										.getPlayer();
								player.credits += points;
								PlayerPrefs.getInstance().savePlayer();
							}
						}
					});
		}

	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Log.d(TAG, "updated points fail error :" + error);

	}

	@Override
	public void showOfferWall() {
		Log.d(TAG, "showing tapjoy offerwall");
		// Both outcomes of opening the offer wall are only logged; any points earned are picked up
		// later through viewDidClose.
		TapjoyConnect.getTapjoyConnectInstance().showOffers(
				new TapjoyOffersNotifier() {

					@Override
					public void getOffersResponse() {
						Log.d(TAG, "showOffers succeeded");
					}

					@Override
					public void getOffersResponseFailed(String error) {

						Log.d(TAG, "showOffers error: " + error);
					}
				});
	}

	@Override
	public void showFullScreenAd() {
		Log.d(TAG, "showing full screen add");
		// Fetching and showing are two steps: the ad is shown only from the success callback,
		// after it has been fetched.
		TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(
				new TapjoyFullScreenAdNotifier() {

					public void getFullScreenAdResponseFailed(int error) {

						Log.d(TAG, "getFullScreenAd error: " + error);
					}

					public void getFullScreenAdResponse() {

						Log.d(TAG, "getFullScreenAd success");
						TapjoyConnect.getTapjoyConnectInstance()
								.showFullScreenAd();
					}

				});
	}

	/**
	 * Shrinks a banner wider than desiredWidth while keeping its aspect ratio; narrower or equal
	 * banners are returned unchanged. For example, a 320x50 ad with desiredWidth 240 gives
	 * scaleFactor ceil(75.0) = 75 and adjustedHeight 240*50/320 = 37 after integer division. In
	 * the shrinking case the view is cast to WebView.
	 */
	private static View scaleDisplayAd(View adView, int desiredWidth) {
		int adWidth = adView.getLayoutParams().width;
		int adHeight = adView.getLayoutParams().height;
		int adjustedHeight;
		int scaleFactor;

		Log.d(TAG, "adWidth is " + adWidth);
		Log.d(TAG, "adHeight is " + adHeight);
		if (adWidth > desiredWidth) {
			int width = desiredWidth;

			// The ratio is computed in doubles before ceil, so the percentage is not truncated to
			// 0 by integer division.
			scaleFactor = (int) Math.ceil(((Double.valueOf(width) / Double
					.valueOf(adWidth)) * 100));
			Log.d(TAG, "scale is " + scaleFactor);
			adjustedHeight = (width * adHeight) / adWidth;

			((WebView) adView).getSettings().setSupportZoom(true);
			((WebView) adView).setPadding(0, 0, 0, 0);
			((WebView) adView).setVerticalScrollBarEnabled(false);
			((WebView) adView).setHorizontalScrollBarEnabled(false);
			((WebView) adView).setInitialScale(scaleFactor);

			ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
					desiredWidth, adjustedHeight);
			adView.setLayoutParams(layout);
		}
		return adView;
	}

	private void updateDisplayAdInUI(final View view) {

		// Android views may only be changed on the UI thread, so the swap is posted there;
		// clearing first keeps a single banner in the layout.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adLinearLayout.removeAllViews();
				adLinearLayout.addView(view);

			}
		});
	}

	/**
	 * Maps Tapjoy view type codes to log labels. Codes other than 0, 1, 3 and 4 fall to the
	 * default, so 2 yields "undefined type: 2".
	 */
	public String getViewName(int viewType) {
		String ptsViewName;

		switch (viewType) {
		// Offer Wall Ad View
		case 0:
			ptsViewName = "offer wall ad";
			break;
		case 1:
			ptsViewName = "fullscreen ad";
			break;
		case 3:
			ptsViewName = "video ad";
			break;
		case 4:
			ptsViewName = "event";
			break;
		default:
			ptsViewName = "undefined type: " + viewType;
			break;
		}

		return ptsViewName;
	}

	@Override
	public boolean isConnected() {
		return isConnected;
	}

	@Override
	public boolean isAdDisplayed() {
		return addDisplayed;
	}

	public void onPause() {
		// Disable internal Display Ad refresh thread when app is paused.

		TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(
				false);
		TapjoyConnect.getTapjoyConnectInstance().appPause();
	}

	public void onResume() {
		// Re-enable refresh thread.
		TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(
				true);
		TapjoyConnect.getTapjoyConnectInstance().appResume();
	}

}
