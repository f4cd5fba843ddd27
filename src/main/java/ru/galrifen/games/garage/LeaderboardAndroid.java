/*
 * The Android implementation of LeaderboardFecade. Games-service calls build a GamesClient for the
 * signed-in account each time and do nothing when no one is signed in. Facebook calls post or read
 * through the active session asynchronously and only log or show the result. The ad settings are a
 * static value shared with DBSAdsActivity; isNetworkConnectionCheck replaces them when online, and
 * loadAdsFromGameServer and isTapjoyAvailable read them. Opening an activity, showing a toast or a
 * dialog, and changing window flags are all posted to the UI thread.
 */
package ru.galrifen.games.garage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.google.android.gms.auth.GoogleSignIn;
import com.google.android.gms.games.GamesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adserver.AdSettingsServer;
import ru.galrifen.games.garage.leaderboard.Achievement;
import ru.galrifen.games.garage.leaderboard.LeaderboardFecade;

/**
 * Scores and achievements go to the games service of the signed-in Google account, Facebook
 * scores and posts through the Facebook session; the ad settings come from the game's server.
 */
public class LeaderboardAndroid implements LeaderboardFecade {

	public static final String TAG = "LEADERBOARD ANDROID";
	public static final String LEADERBOARD_ID = "credits";
	public static final String PRIVACY_POLICY = "file:///android_asset/privacy.html";

	/**
	 * These are the settings used until a fetch replaces them; the field is static so
	 * DBSAdsActivity reads the same value through getHouseAd.
	 */
	private static AdSettingsServer.Settings settings = new AdSettingsServer.Settings("N", null);

	private final Activity activity;

	public LeaderboardAndroid(Activity activity) {
		this.activity = activity;
	}

	/** The house ad's address in the last settings fetched, or null. */
	public static String getHouseAd() {
		return settings.houseAd;
	}

	private GamesClient games() {
		String account = GoogleSignIn.getSignedInAccount();
		// Makes a new client on every call; null means no account is signed in, and callers then
		// skip the request.
		return account == null ? null : new GamesClient(account);
	}

	@Override
	public void submitScore(int score) {
		GamesClient games = games();
		if (games != null) {
			games.submitScore(LEADERBOARD_ID, score);
		}
	}

	@Override
	public void postGooglePlusScore(int score) {
		// Google+ scores go to the same leaderboard as submitScore.
		submitScore(score);
	}

	@Override
	public void unlockAchievement(Achievement achievement) {
		GamesClient games = games();
		if (games != null) {
			games.unlockAchievement(achievement.name());
		}
	}

	@Override
	public void showLeaderboard() {
		GamesClient games = games();
		if (games != null) {
			startActivity(games.getLeaderboardIntent(LEADERBOARD_ID));
		}
	}

	@Override
	public void showAchievements() {
		GamesClient games = games();
		if (games != null) {
			startActivity(games.getAchievementsIntent());
		}
	}

	@Override
	public void postAchivementOnGooglePlus(int score, int imagePost) {
		GamesClient games = games();
		if (games != null) {
			games.share(levelText(score, imagePost));
		}
	}

	private static String levelText(int score, int imagePost) {
		return "I reached level " + (imagePost + 1) + " with " + score + " credits!";
	}

	@Override
	public void postFacebookScore(int score) {
		Bundle parameters = new Bundle();
		parameters.putInt("score", score);
		post("me/scores", parameters);
	}

	@Override
	public void postAchivementOnFacebook(int score, int imagePost) {
		postToFeed(levelText(score, imagePost));
	}

	@Override
	public void postHighScoreOnFacebook(int score) {
		postToFeed("My new high score is " + score + " credits!");
	}

	private void postToFeed(String message) {
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		post("me/feed", parameters);
	}

	private void post(final String graphPath, Bundle parameters) {
		Request.newPostRequest(Session.getActiveSession(), graphPath, parameters, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				// A null result counts as not posted, and the outcome is only logged.
				Log.d(TAG, graphPath + (response.getResult() == null ? " not posted" : " posted"));
			}
		}).executeAsync();
	}

	@Override
	public void showFacebookLeaderboard() {
		Request.newGraphPathRequest(Session.getActiveSession(), "app/scores", new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				// The result is read as a map from names to scores; a null result shows nothing.
				@SuppressWarnings("unchecked")
				Map<String, Integer> scores = (Map<String, Integer>) response.getResult();
				if (scores == null) {
					return;
				}
				final List<Map.Entry<String, Integer>> rows = new ArrayList<Map.Entry<String, Integer>>(scores.entrySet());
				// Sorts from high to low, so scores 900, 1200 and 300 are listed as 1200, 900 and
				// 300 and numbered 1 to 3.
				rows.sort((a, b) -> b.getValue() - a.getValue());
				final String[] items = new String[rows.size()];
				for (int i = 0; i < items.length; i++) {
					items[i] = (i + 1) + ". " + rows.get(i).getKey() + "  " + rows.get(i).getValue();
				}
				// The dialog is built on the UI thread, where Android views must be made.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(activity).setTitle("Facebook leaderboard").setItems(items, null)
								.setPositiveButton(android.R.string.ok, null).show();
					}
				});
			}
		}).executeAsync();
	}

	@Override
	public void exitGame() {
		activity.finish();
	}

	@Override
	public void ExitApp() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This only shows a hint; it does not finish the activity.
				Toast.makeText(activity, "Press back again to exit", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void wakeupScreen() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Keeps the display on until releaseScreen clears the same flag.
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	@Override
	public void releaseScreen() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	@Override
	public boolean isNetworkConnectedBannerAds() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as offline.
		return network != null && network.isConnected();
	}

	@Override
	public void isNetworkConnectionCheck() {
		if (isNetworkConnectedBannerAds()) {
			// Settings are fetched only when online; otherwise the last fetched settings, or the
			// defaults, stay in place.
			settings = AdSettingsServer.fetch(activity.getPackageName());
		}
	}

	@Override
	public boolean loadAdsFromGameServer() {
		// With no house ad in the settings, nothing opens and false is returned; DBSAdsActivity
		// reads the same address when it starts.
		if (settings.houseAd == null) {
			return false;
		}
		startActivity(new Intent(activity, DBSAdsActivity.class));
		return true;
	}

	@Override
	public void spinCount(int spinCount) {
		// The spin count is reported under the app's package name.
		AdSettingsServer.reportSpins(activity.getPackageName(), spinCount);
	}

	@Override
	public void showPrivacyPolicy() {
		// Opens the bundled privacy page in whichever app handles viewing it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY)));
	}

	@Override
	public String isTapjoyAvailable() {
		// Returns the tapjoy value from the current settings unchanged.
		return settings.tapjoy;
	}

	/**
	 * Every activity start goes through here so that it runs on the UI thread.
	 */
	private void startActivity(final Intent intent) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
