/*
 * Runs the game's Parse and Google+ wrappers on a Robolectric activity with no accounts added, so
 * the Facebook and Google sign-ins find nothing. The first test drives the wrappers directly. The
 * second drives the whole game through GameDriver taps.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.facebook.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.galrifen.games.garage.gplus.GPlusCallback;
import ru.galrifen.games.garage.parse.ParseSingleton;

/** A device without a Facebook or Google account: each sign-in ends, and nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class SignInFailureTest {

	@Test
	public void cancelledLoginsEndWithoutSigningIn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ParseAndroid parse = new ParseAndroid(activity);
		ParseSingleton.getInstance().init(parse);
		// Logging out with no Facebook session does nothing.
		Session.setActiveSession(null);
		parse.facebookLogout();
		// A one-slot array lets the lambda count its calls. The count must be exactly 1: a
		// cancelled login still calls its completion, and only once.
		int[] done = new int[1];
		parse.loginToFacebook(() -> done[0]++);
		assertEquals(1, done[0]);
		assertFalse(parse.isLoginToFacebook());
		assertFalse(parse.isSessionOpened());
		assertNull(parse.getPlayer());

		String[] result = new String[1];
		GPlusAndroid gplus = new GPlusAndroid(activity);
		GPlusCallback callback = new GPlusCallback() {
			@Override
			public void onConnect() {
				result[0] = "connected";
			}

			@Override
			public void signInRequired() {
				result[0] = "sign in required";
			}
		};
		// With no Google account, onStart and an explicit connect each report signInRequired and
		// never onConnect. The result is cleared between them, so the second check sees a fresh
		// call.
		gplus.onStart(callback);
		assertEquals("sign in required", result[0]);
		result[0] = null;
		gplus.connect(callback);
		assertEquals("sign in required", result[0]);
		assertFalse(parse.isLoginToGooglePlus());
	}

	@Test
	public void playAfterACancelledFacebookLoginStartsAFreshPlayer() {
		GameDriver game = new GameDriver();
		game.closeTutorial();
		// (199, 475) is the Facebook button, as in SocialTest, but here the login ends with nobody
		// signed in.
		game.tap(199, 475);
		assertFalse(ParseSingleton.getInstance().isLoginToFacebook());
		// (400, 650) starts play, and the player begins afresh with 2000 credits, as
		// SlotMachineTest's new player does.
		game.tap(400, 650);
		game.closeTutorial();
		assertEquals(2000, game.credits());
		game.stop();
	}
}
