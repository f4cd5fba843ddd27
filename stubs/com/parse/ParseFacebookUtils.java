/*
 * Stand-in for the Parse SDK's Facebook sign-in (see README): the login opens a Facebook session
 * for the device's local account and finds, or signs up, the Parse user linked to it.
 */
package com.parse;

import android.app.Activity;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParseFacebookUtils {

	private static final String FACEBOOK_ID = "facebookId";

	public static void logIn(Collection<String> permissions, Activity activity, int requestCode, LogInCallback callback) {
		Session session = new Session(activity);
		Session.setActiveSession(session);
		if (!session.open(new ArrayList<String>(permissions))) {
			// A cancelled login is no error: no user and no exception.
			callback.done(null, null);
			return;
		}
		final String facebookId = session.getUserId();
		final ParseUser[] found = new ParseUser[1];
		ParseQuery.<ParseUser>getQuery("_User").whereEqualTo(FACEBOOK_ID, facebookId)
				.findInBackground(new FindCallback<ParseUser>() {
					@Override
					public void done(List<ParseUser> users, ParseException e) {
						found[0] = users.isEmpty() ? null : users.get(0);
					}
				});
		ParseUser user = found[0];
		if (user == null) {
			user = new ParseUser();
			user.put(FACEBOOK_ID, facebookId);
			user.isNew = true;
			user.saveInBackground();
		} else {
			user.isNew = false;
		}
		ParseUser.setCurrentUser(user);
		callback.done(user, null);
	}

	public static Session getSession() {
		ParseUser user = ParseUser.getCurrentUser();
		Session session = Session.getActiveSession();
		return user != null && session != null && isLinked(user) ? session : null;
	}

	public static boolean isLinked(ParseUser user) {
		return user.getString(FACEBOOK_ID) != null;
	}
}
