/*
 * Walks one session through the social features, with Facebook and Google accounts on the device.
 * It signs in to each, opens the leaderboard and achievement screens, the sticker book and
 * settings, then logs out of Facebook and back in. That login must bring back the player saved in
 * Parse and move the daily bonus on. The last step checks that loading a user stops when the
 * sticker book cannot be fetched. Work on game objects runs on the game's thread via onGame.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.fuseboxx.FuseAPI;
import com.google.android.gms.auth.GoogleSignIn;
import com.google.android.gms.games.GamesClient;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Date;

import ru.galrifen.games.garage.display.objects.DailyBonusPopUp;
import ru.galrifen.games.garage.display.objects.StickerPopUp;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.PlayerSession;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SavePrefs;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	@Test
	public void facebookAndGooglePlusConnectShowBoardsAndBringBackTheSavedPlayer() throws Exception {
		// Adds the device accounts the Facebook and Google sign-ins look for, before the game is
		// created.
		LaunchGame.addAccounts();
		GameDriver game = new GameDriver();
		game.closeTutorial();
		ParseSingleton parse = ParseSingleton.getInstance();

		// The first tap on the Facebook button logs in and records a first-login event. A second
		// tap, once logged in, opens a dialog instead.
		game.tap(199, 475);
		assertTrue(parse.isLoginToFacebook() && parse.isFBLogin);
		assertTrue(FuseAPI.getEvents().contains("FIRST_LOGIN//"));
		game.tap(199, 475);
		game.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// The Google+ button works the same way: the first tap signs in and unlocks SOCIAL_PUPPY,
		// and the second starts the leaderboard activity.
		game.tap(601, 465);
		assertTrue(parse.isLoginToGooglePlus() && parse.isGPlusLogin);
		GamesClient games = new GamesClient(GoogleSignIn.getSignedInAccount());
		assertTrue(games.getUnlockedAchievements().contains("SOCIAL_PUPPY"));
		game.tap(601, 465);
		game.waitFor(() -> shadowOf(game.activity()).peekNextStartedActivity() != null);
		assertEquals(GamesClient.ACTION_VIEW_LEADERBOARD, shadowOf(game.activity()).getNextStartedActivity().getAction());

		// The sticker book.
		game.tap(398, 165);
		assertNotNull(game.find(StickerPopUp.class));
		// Time is played on so the popup is ready before its close button at (410, 169) is tapped.
		game.play(1200);
		game.tap(410, 169);

		// Settings: sound off, achievements.
		game.tap(663, 165);
		game.play(1200);
		// (245, 750) switches the sound off and (245, 290) opens the achievements.
		game.tap(245, 750);
		assertFalse(game.onGame(() -> PlayerPrefs.getInstance().getSetting().sound));
		game.tap(245, 290);
		game.waitFor(() -> shadowOf(game.activity()).peekNextStartedActivity() != null);
		assertEquals(GamesClient.ACTION_VIEW_ACHIEVEMENTS, shadowOf(game.activity()).getNextStartedActivity().getAction());

		// The credits are saved, reaching level 3; the last login was yesterday, on bonus day 2.
		game.onGame(() -> {
			PlayerPrefs.getInstance().getPlayer().credits = 60000;
			PlayerPrefs.getInstance().savePlayer();
			ParseObject session = ParseUser.getCurrentUser().getParseObject("PlayerSession");
			session.put("day", 2);
			ParseUser.getCurrentUser().saveInBackground();
			// ParseObject has no setter for updatedAt, so it is set by reflection to one day ago.
			// That makes the next login a return on the following day.
			Field updatedAt = ParseObject.class.getDeclaredField("updatedAt");
			updatedAt.setAccessible(true);
			updatedAt.set(session, new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
			return null;
		});
		assertTrue(game.onGame(() -> SavePrefs.getPrefs("ACHIEVEMENT_LEVEL3")));
		assertFalse(game.onGame(() -> SavePrefs.getPrefs("ACHIEVEMENT_LEVEL4")));
		// Log out of Facebook from the settings.
		game.tap(245, 520);
		assertFalse(parse.isFBLogin);

		// Logging in again fetches the saved player with 60000 credits. Since the last login was
		// yesterday on day 2, the session moves to day 3 with the bonus marked received.
		game.tap(199, 475);
		assertTrue(parse.isFBLogin);
		assertEquals(60000, game.credits());
		PlayerSession session = parse.getUserSession();
		assertTrue(session.receivedBonus);
		assertEquals(3, session.day);
		// The slot machine then gives the daily bonus.
		game.tap(400, 650);
		game.waitFor(() -> game.find(DailyBonusPopUp.class) != null);

		// A sticker book that cannot be fetched ends the loading of a signed-in player at that step, without a crash.
		game.onGame(() -> {
			ParseUser.getCurrentUser().put("UserSticker", new ParseObject("UserSticker"));
			parse.getParse().getUser(() -> fail("the loading went on without the stickers"));
			return null;
		});
		game.stop();
	}
}
