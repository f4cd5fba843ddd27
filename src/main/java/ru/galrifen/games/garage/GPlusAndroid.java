package ru.galrifen.games.garage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.GoogleSignIn;

import ru.galrifen.games.garage.gplus.GPlusCallback;
import ru.galrifen.games.garage.gplus.GPlusFecade;
import ru.galrifen.games.garage.parse.ParseSingleton;

/**
 * Google+ sign-in. The player's Parse record is found, or made, from the account's id. A player
 * who signed in before is signed in again at start without being asked.
 */
public class GPlusAndroid implements GPlusFecade {

	private static final String PREFS = "GPLUS";
	private static final String SIGNED_IN = "signedIn";

	private final Activity activity;

	public GPlusAndroid(Activity activity) {
		this.activity = activity;
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	@Override
	public void onStart(GPlusCallback callback) {
		if (prefs().getBoolean(SIGNED_IN, false)) {
			connect(callback);
		} else {
			callback.signInRequired();
		}
	}

	@Override
	public void connect(GPlusCallback callback) {
		String accountId = GoogleSignIn.signIn(activity);
		if (accountId == null) {
			callback.signInRequired();
			return;
		}
		prefs().edit().putBoolean(SIGNED_IN, true).commit();
		ParseSingleton.getInstance().getParse().logInToGooglePlus(accountId, callback);
	}

	@Override
	public void SignOutGooglePlus() {
		GoogleSignIn.signOut();
		prefs().edit().putBoolean(SIGNED_IN, false).commit();
	}
}
