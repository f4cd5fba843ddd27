/*
 * Connects the game to a Parse backend. Players sign in through Facebook, using
 * ParseFacebookUtils, or by a Google Plus user id, and the signed-in player's Player, UserSticker,
 * PlayerSession and PayoutTable are kept in memory for the rest of the game. A new account gets
 * fresh child records from createNewPlayerOnParse. An existing account is loaded by a chain of
 * background calls: getPlayerData, then the sticker fetch, then saveSession, then
 * updatePayoutTable, which finally calls the caller's callback. The flags isLoginToFacebook and
 * isLoginToGooglePlus choose which Parse record later saves write to, and whether a Google Plus
 * record is linked to the Facebook user. Credit totals set achievement preferences each time the
 * player is loaded or saved.
 */
package ru.galrifen.games.garage;

import android.app.Activity;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.model.GraphUser;
import com.game.framework.utils.L;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ru.galrifen.games.garage.gplus.GPlusCallback;
import ru.galrifen.games.garage.parse.ParseCallback;
import ru.galrifen.games.garage.parse.ParseFecade;
import ru.galrifen.games.garage.parse.model.PayoutTable;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.parse.model.PlayerSession;
import ru.galrifen.games.garage.parse.model.UserSticker;
import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.utils.Config;

/**
 * One instance holds all sign-in state, so the login, save and getter methods must be called on
 * the same object. Getters return null until a login chain or a registration has filled the
 * matching field.
 */
public class ParseAndroid implements ParseFecade {
    /**
     * Passed to the Facebook login call, to the publish-permission request and to a new Session in
     * facebookLogout.
     */
    private Activity activity;
    /**
     * The Facebook-linked ParseUser. It is set in the new-user branch of loginToFacebook and in
     * getUser, and savePlayer and saveUserSticker write to it while isLoginToFacebook is true.
     */
    private ParseObject currentUser;
    /**
     * The "GplusUser" Parse object found or created in logInToGooglePlus. It receives saves when
     * the Facebook flag is false.
     */
    private ParseObject gplusUser;
    /**
     * In-memory copy of the player, replaced by setPlayer after a load, a save or a first-time
     * registration.
     */
    private Player player;
    private UserSticker userSticker;
    private PayoutTable payoutTable;
    /**
     * Daily-login state. saveSession rebuilds it on each load, and createNewPlayerOnParse sets it
     * on a first registration.
     */
    private PlayerSession userSession;
    /**
     * Set only after a Facebook login succeeds. Because createNewPlayerOnParse runs before this is
     * set, its local-default block still runs on a first Facebook sign-up.
     */
    private boolean isLoginToFacebook;
    private boolean isLoginToGooglePlus;
    public static final String TAG = "PARSE ANDROID";
    /**
     * Request code handed to ParseFacebookUtils.logIn to identify the result of the login
     * activity.
     */
    public static final int PARSE_FB_REQUESTCODE = 11223;

    public ParseAndroid(Activity activity) {
        this.activity = activity;
    }
    
    /**
     * There are three outcomes. No user means the login failed or was cancelled. A new user gets
     * fresh Parse records. An existing user is loaded through getUser, whose chain calls the
     * callback once the payout table has been fetched.
     */
    @Override
    public void loginToFacebook(final ParseCallback callback) {
        // Read permissions asked for at login. Publish permission is requested separately through
        // makeMeRequest and requestPublishPermissions.
        List<String> permissions = Arrays.asList("public_profile", "user_about_me", "user_relationships", "user_birthday", "user_location", "user_friends");
        ParseFacebookUtils.logIn(permissions, activity, PARSE_FB_REQUESTCODE, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException err) {
                // Covers both a cancel and an error, since err may be null. The callback is still
                // invoked, so the caller is not left waiting, and the Facebook flag stays false.
                if (user == null) {
                    Log.d(TAG, "Uh oh. The user cancelled the Facebook login." + (err == null ? "" : err.getMessage()));
                    callback.done();
                } else if (user.isNew()) {
                    Session facebookSession = ParseFacebookUtils.getSession();
                    if (facebookSession != null && facebookSession.isOpened()) {
                        makeMeRequest();
                    }
                    Log.d(TAG, "User signed up and logged in through Facebook!");
                    ParseUser tempUser = ParseUser.getCurrentUser();
                    if (tempUser != null && ParseFacebookUtils.isLinked(tempUser)) {
                        currentUser = tempUser;
                        // Runs before isLoginToFacebook is set. If Google Plus is not signed in
                        // either, the player, sticker and session caches are filled with defaults
                        // inside this call.
                        createNewPlayerOnParse(currentUser);
                        // A Google Plus sign-in that happened earlier is attached to the new
                        // Facebook user so both sign-ins reach the same account.
                        if (isLoginToGooglePlus) {
                            addGplusUserToUserAccount(gplusUser);
                        }
                        isLoginToFacebook = true;
                        callback.done();
                    }
                } else {
                    // Returning Facebook user: link any Google Plus record, then let getUser load
                    // player data and call the callback at the end of its chain.
                    if (isLoginToGooglePlus) {
                        addGplusUserToUserAccount(gplusUser);
                    }
                    Log.d(TAG, "User logged in through Facebook!");
                    isLoginToFacebook = true;
                    getUser(callback);
                }
            }
        });
    }

    /**
     * Looks up a "GplusUser" record whose userID equals the given id. It then either registers a
     * new one or loads or links the existing one. onConnect runs once the state is ready, and
     * signInRequired runs if the query fails.
     */
    @Override
    public void logInToGooglePlus(final String userId, final GPlusCallback callback) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("GplusUser");
        query.whereEqualTo("userID", userId);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> userList, ParseException e) {
                if (e == null) {
                    Log.d(TAG, "Retrieved : user size " + userList.size());
                    // No record for this id: the user is registered now. registerGplusUser also
                    // creates and saves its Player, UserSticker and PlayerSession children.
                    if (userList.size() == 0) {
                        Log.d(TAG, "Registering Gplus User.");
                        // isLoginToGooglePlus is still false here. If Facebook is not signed in
                        // either, createNewPlayerOnParse fills the local caches with defaults.
                        gplusUser = registerGplusUser(userId);
                        if (isLoginToFacebook) {
                            addGplusUserToUserAccount(gplusUser);
                        }
                        isLoginToGooglePlus = true;
                        callback.onConnect();
                    } else {
                        // Only the first match is used; any further records with the same userID
                        // are ignored.
                        gplusUser = userList.get(0);
                        if (isLoginToFacebook) {
                            // With Facebook signed in, the Facebook user's data is already loaded,
                            // so the record is only linked, and only if the user has no GplusUser
                            // pointer yet.
                            if (currentUser.getParseObject("GplusUser") == null) {
                                addGplusUserToUserAccount(gplusUser);
                            }
                            callback.onConnect();
                            isLoginToGooglePlus = true;
                        } else {
                            Log.d(TAG, "Getting Gplus Player Data");
                            // Google Plus only: onConnect waits for the whole load chain (player,
                            // stickers, session, payout table) before the flag is set.
                            getPlayerData(gplusUser, new ParseCallback() {

                                @Override
                                public void done() {
                                    Log.d(TAG, "Succesfully retreived GplusUSerData");
                                    callback.onConnect();
                                    isLoginToGooglePlus = true;
                                }
                            });
                        }
                    }
                } else {
                    Log.d(TAG, "Error: " + e.getMessage());
                    callback.signInRequired();
                }
            }
        });
    }

    /**
     * Copies the cached player, sticker and session models into the given Parse object under the
     * same keys that createNewPlayerOnParse uses. It does not save.
     */
    protected void putExistingPlayerDataToUser(ParseObject user) {
        user.put("Player", player);
        user.put("UserSticker", userSticker);
        user.put("PlayerSession", userSession);
    }

    /**
     * Writes to ParseUser.getCurrentUser() rather than the currentUser field. The save runs in the
     * background with no callback, so a failure goes unreported.
     */
    private void addGplusUserToUserAccount(ParseObject gplusUser) {
        ParseUser user = ParseUser.getCurrentUser();
        user.put("GplusUser", gplusUser);
        user.saveInBackground();
    }

    /**
     * The new record is saved by the saveInBackground call inside createNewPlayerOnParse, not
     * here, and it is returned before that save finishes.
     */
    protected ParseObject registerGplusUser(String userId) {
        ParseObject gplusUser = new ParseObject("GplusUser");
        gplusUser.put("userID", userId);
        createNewPlayerOnParse(gplusUser);
        return gplusUser;
    }

    private void setUserSession(PlayerSession session) {
        userSession = session;
    }


    /**
     * Saves to the Facebook user when that flag is set and to the Google Plus record otherwise. It
     * fetches the linked Player object, copies the credit total and first-time flags onto it,
     * re-puts it on the record and saves in the background. The record must already have a
     * "Player" pointer.
     */
    @Override
    public void savePlayer(final Player player) {
        Log.d(TAG, "saving player data");
        final ParseObject user;
        if (isLoginToFacebook) {
            user = currentUser;
            Log.d(TAG, "saving player data as fb user");
        } else {
            user = gplusUser;
            Log.d(TAG, "saving player data as gplus user");
        }
        Log.d(TAG, "player credit is " + player.credits);
        Log.d(TAG, "player is log in");
        user.getParseObject("Player").fetchIfNeededInBackground(new GetCallback<ParseObject>() {

            @Override
            public void done(ParseObject playerObject, ParseException ex) {
                if (ex == null && playerObject != null) {
                    Log.d(TAG, "object id " + playerObject.getObjectId());
                    // Credit tiers unlock achievements cumulatively. Each tier sets levels 1
                    // through n, and the bounds are strict, so exactly 10000 credits unlocks
                    // nothing. Example: 250000 is not above 300000 but is above 200000, so levels
                    // 1 to 5 are set. Flags are only ever set to true here and never cleared.
                    if (player.credits > 1000000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL9", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL10", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL11", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL12", true);
                    } else if (player.credits > 800000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL9", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL10", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL11", true);
                    } else if (player.credits > 700000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL9", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL10", true);
                    } else if (player.credits > 600000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL9", true);
                    } else if (player.credits > 500000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                    } else if (player.credits > 400000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                    } else if (player.credits > 300000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                    } else if (player.credits > 200000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                    } else if (player.credits > 100000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                    } else if (player.credits > 50000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                    } else if (player.credits > 20000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                    } else if (player.credits > 10000) {
                        SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                    }

                    // The first-time flags are stored under the same keys that getPlayerData reads
                    // back.
                    playerObject.put("playerCredits", player.credits);
                    playerObject.put("isFirstSpin", player.isFirstSpin);
                    playerObject.put("isFirstBonus", player.isFirstBonus);
                    playerObject.put("isFirstDouble", player.isFirstDouble);
                    playerObject.put("isFirstSticker", player.isFirstSticker);
                    user.put("Player", playerObject);
                    user.saveInBackground();
                    // Caches the caller's own Player instance once the fetch succeeds. The
                    // background save may still be running at this point.
                    setPlayer(player);
                    Log.d(TAG, "credits " + player.credits);
                } else {
                    Log.d(TAG, "ERROR: " + ex.getMessage());
                }
            }

        });

    }

    /**
     * Gives a record its three child objects with starting values: 2000 credits, all first-time
     * flags true, sticker page 3 with the default sticker array, and a session at day 0. It then
     * saves the record in the background.
     */
    private void createNewPlayerOnParse(ParseObject currentUser) {
        ParseObject player = new ParseObject("Player");
        player.put("playerFBID", "");
        player.put("playerGoogleID", "");
        player.put("playerCredits", 2000);
        player.put("isFirstSpin", true);
        player.put("isFirstDouble", true);
        player.put("isFirstBonus", true);
        player.put("isFirstSticker", true);
        currentUser.put("Player", player);

        ParseObject userSticker = new ParseObject("UserSticker");
        userSticker.put("unlockedPage", 3);
        // Both the Parse object and the local UserSticker below are given
        // UserSticker.DEFAULT_STICKER_ARRAY.
        userSticker.put("stickerArray", UserSticker.DEFAULT_STICKER_ARRAY);
        currentUser.put("UserSticker", userSticker);

        ParseObject playerSession = new ParseObject("PlayerSession");
        playerSession.put("lastLogin", new Date());
        playerSession.put("day", 0);
        currentUser.put("PlayerSession", playerSession);
        currentUser.saveInBackground();
        // The local caches are filled only while neither sign-in flag is set. Both login paths
        // call this method before setting their flag, so a first sign-in gets defaults.
        // Registering one provider while the other is already signed in keeps the caches that were
        // loaded earlier.
        if (!isLoginToFacebook && !isLoginToGooglePlus) {
            Player p = new Player();
            // Local credits come from Config.DEFAULT_CREDITS, which is separate from the literal
            // 2000 written to the Parse object above.
            p.credits = Config.DEFAULT_CREDITS;
            p.isFirstSpin = true;
            p.isFirstBonus = true;
            p.isFirstDouble = true;
            p.isFirstSticker = true;
            setPlayer(p);

            UserSticker userStickerObject = new UserSticker();
            userStickerObject.unlockedPage = 3;
            userStickerObject.stickerArray = UserSticker.DEFAULT_STICKER_ARRAY;
            setUserSticker(userStickerObject);

            PlayerSession ps = new PlayerSession();
            // Reads back the Date put under "lastLogin" a few lines above.
            ps.date = playerSession.getDate("lastLogin");
            ps.day = 0;
            ps.receivedBonus = false;
            setUserSession(ps);
        }
        // Set on every registration, whether the sign-in is through Facebook or Google Plus.
        SavePrefs.setPrefs("FIRST_LOGIN", true);
    }

    private void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Chooses the target record the same way savePlayer does. It then fetches the "UserSticker"
     * child, overwrites its array and unlocked page, and saves the parent in the background.
     */
    @Override
    public void saveUserSticker(final UserSticker userSticker) {
        final ParseObject user;
        if (isLoginToFacebook) {
            user = currentUser;
        } else {
            user = gplusUser;
        }

        user.getParseObject("UserSticker").fetchIfNeededInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject userStickerObject, ParseException ex) {
                if (ex == null && userStickerObject != null) {
                    userStickerObject.put("stickerArray", userSticker.stickerArray);
                    userStickerObject.put("unlockedPage", userSticker.unlockedPage);
                    user.put("UserSticker", userStickerObject);
                    // The save callback only logs, and it does so whatever the value of e.
                    user.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            Log.d(TAG, "USER STICKER SAVED!!");
                        }
                    });
                    // The cache is updated right away, without waiting for the save to finish.
                    setUserSticker(userSticker);
                } else {
                    Log.d(TAG, "ERROR: " + ex.getMessage());
                }
            }
        });

    }

    private void setUserSticker(UserSticker userSticker) {
        this.userSticker = userSticker;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    /**
     * Works only while the Facebook session is open and the current ParseUser is linked to
     * Facebook; otherwise the callback is never invoked. Player data comes from the user's own
     * "Player" child or, if that is absent, from the linked GplusUser record.
     */
    @Override
    public void getUser(final ParseCallback callback) {
        Session facebookSession = ParseFacebookUtils.getSession();
        if (facebookSession != null && facebookSession.isOpened()) {
            ParseUser user = ParseUser.getCurrentUser();
            currentUser = user;
            // currentUser is assigned before this check, so it may be left null when no ParseUser
            // is signed in.
            if (currentUser != null && ParseFacebookUtils.isLinked(user)) {
                if (currentUser.getParseObject("Player") != null) {
                    getPlayerData(currentUser, callback);
                } else {
                    // A user without a Player child is loaded through its GplusUser record. A
                    // failed fetch ends the chain without a callback.
                    currentUser.getParseObject("GplusUser").fetchIfNeededInBackground(new GetCallback<ParseObject>() {
                        @Override
                        public void done(ParseObject user, ParseException ex) {
                            if (ex == null) {
                                getPlayerData(user, callback);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * First step of the load chain. It fetches the "Player" child and builds the cached Player,
     * then fetches "UserSticker", then hands off to saveSession, which leads to updatePayoutTable
     * and finally the callback. An error at any step is logged and stops the chain, and a record
     * without a Player pointer does nothing.
     */
    private void getPlayerData(final ParseObject currentUser, final ParseCallback callback) {
        Log.d(TAG, "GETTING PLAYER DATA..." + currentUser);
        if (currentUser.getParseObject("Player") != null) {
            currentUser.getParseObject("Player").fetchIfNeededInBackground(new GetCallback<ParseObject>() {

                @Override
                public void done(ParseObject playerObject, ParseException ex) {
                    if (ex == null) {
                        Player p = new Player();
                        p.credits = playerObject.getInt("playerCredits");
                        // Same cumulative tiers as in savePlayer, applied to the stored credit
                        // total.
                        if (p.credits > 1000000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL9", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL10", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL11", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL12", true);
                        } else if (p.credits > 800000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL9", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL10", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL11", true);
                        } else if (p.credits > 700000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL9", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL10", true);
                        } else if (p.credits > 600000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL9", true);
                        } else if (p.credits > 500000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL8", true);
                        } else if (p.credits > 400000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL7", true);
                        } else if (p.credits > 300000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL6", true);
                        } else if (p.credits > 200000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL5", true);
                        } else if (p.credits > 100000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL4", true);
                        } else if (p.credits > 50000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL3", true);
                        } else if (p.credits > 20000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL2", true);
                        } else if (p.credits > 10000) {
                            SavePrefs.setPrefs("ACHIEVEMENT_LEVEL1", true);
                        }
                        p.isFirstSpin = playerObject.getBoolean("isFirstSpin");
                        // Records that lack these two keys are treated as false.
                        if (playerObject.containsKey("isFirstBonus")) {
                            p.isFirstBonus = playerObject.getBoolean("isFirstBonus");
                        } else {
                            p.isFirstBonus = false;
                        }
                        if (playerObject.containsKey("isFirstDouble")) {
                            p.isFirstDouble = playerObject.getBoolean("isFirstDouble");
                        } else {
                            p.isFirstDouble = false;
                        }
                        p.isFirstSticker = playerObject.getBoolean("isFirstSticker");
                        setPlayer(p);
                        Log.d(TAG, "GETTING PLAYER STICKERS...");
                        currentUser.getParseObject("UserSticker").fetchIfNeededInBackground(new GetCallback<ParseObject>() {

                            @Override
                            public void done(ParseObject userStickerObject, ParseException ex) {
                                if (ex != null) {
                                    Log.d(TAG, "ERROR: " + ex.getMessage());
                                    return;
                                }
                                UserSticker userSticker = new UserSticker();
                                userSticker.unlockedPage = userStickerObject.getInt("unlockedPage");
                                // The sticker array is read back as a raw byte array; the cast
                                // assumes that this is how it was stored.
                                userSticker.stickerArray = (byte[]) userStickerObject.get("stickerArray");
                                setUserSticker(userSticker);
                                saveSession(currentUser, callback);
                            }

                        });
                    } else {
                        Log.d(TAG, "ERROR: " + ex.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public PlayerSession getPlayerSession() {
        return userSession;
    }

    /**
     * Reads every "PayoutTable" row into a new PayoutTable, one combination per row, and swaps it
     * in only when the query succeeds. On an error the previous table, or null, stays in place.
     * The callback runs in both cases, which is what ends the login chains.
     */
    public void updatePayoutTable(final ParseCallback callback) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("PayoutTable");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> userList, ParseException e) {
                if (e == null) {
                    L.wtf("PayoutTable size is " + userList.size());
                    PayoutTable tempPayoutTable = new PayoutTable();
                    for (int i = 0; i < userList.size(); i++) {
                        ParseObject obj = userList.get(i);
                        int symbolID = obj.getInt("symbolID");
                        String symbol = obj.getString("symbol");
                        int one = obj.getInt("one");
                        int two = obj.getInt("two");
                        int three = obj.getInt("three");
                        int four = obj.getInt("four");
                        int five = obj.getInt("five");
                        int chance = obj.getInt("chance");

                        tempPayoutTable.addCombination(symbolID, symbol, one, two, three, four, five, chance);
                    }

                    payoutTable = tempPayoutTable;
                    Log.d(TAG, "PAYOUT TABLE UPDATED");
                } else {
                    Log.d(TAG, "Error: " + e.getMessage());
                }
                callback.done();
            }
        });

    }

    /**
     * Works out the daily-login streak. The session's updatedAt before the save is taken as the
     * last login, and its updatedAt after the save is taken as now. The day count is stored back,
     * the cached PlayerSession is replaced, and the chain then moves on to updatePayoutTable.
     */
    private void saveSession(final ParseObject user, final ParseCallback callback) {
        Log.d(TAG, "GETTING PLAYER SESSIONS...");
        user.getParseObject("PlayerSession").fetchIfNeededInBackground(new GetCallback<ParseObject>() {

            @Override
            public void done(final ParseObject playerSessionObject, ParseException ex) {
                if (ex == null) {
                    final Date lastLogin = playerSessionObject.getUpdatedAt();
                    final int lastDayCount = playerSessionObject.getInt("day");
                    // The reset to 0 is temporary; the computed count is written over it after the
                    // save.
                    playerSessionObject.put("day", 0);
                    user.put("PlayerSession", playerSessionObject);
                    Log.d(TAG, "last login: " + lastLogin + " last datcount: " + lastDayCount + " playerSessionObject: " + playerSessionObject);

                    user.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            // The object here is the one fetched above. After the save, its
                            // updatedAt is read as the current login time.
                            user.getParseObject("PlayerSession").fetchIfNeededInBackground(new GetCallback<ParseObject>() {

                                @Override
                                public void done(ParseObject object, ParseException ex) {
                                    if (ex != null) {
                                        Log.d(TAG, "ERROR: " + ex.getMessage());
                                        return;
                                    }
                                    Date now = object.getUpdatedAt();
                                    // getDate returns the day of the month. The Date constructor
                                    // rolls day+1 over, so a last login on 31 March gives a
                                    // nextDay of 1 April.
                                    int lastDay = lastLogin.getDate();
                                    int thisDay = now.getDate();
                                    Date nextDay = new Date(lastLogin.getYear(), lastLogin.getMonth(), lastDay + 1);
                                    boolean isDailyBonus = false;
                                    int dayCount = 0;
                                    // Daily bonus when logging in on the day after the last login, capped at 5 days
                                    if (thisDay == nextDay.getDate() && now.getMonth() == nextDay.getMonth() && now.getYear() == nextDay.getYear()) {
                                        isDailyBonus = true;
                                        // Example: lastDayCount 2 on the next calendar day gives
                                        // 3, and 5 gives 6, which is capped to 5. A second login
                                        // on the same day, or a gap of more than one day, leaves
                                        // dayCount 0 and no bonus.
                                        dayCount = lastDayCount + 1;
                                        if (dayCount > 5) {
                                            dayCount = 5;
                                        }
                                    }
                                    userSession = new PlayerSession();
                                    userSession.date = now;
                                    userSession.day = dayCount;
                                    userSession.receivedBonus = isDailyBonus;
                                    object.put("lastLogin", now);
                                    object.put("day", dayCount);
                                    user.put("PlayerSession", object);
                                    setUserSession(userSession);
                                    Log.d(TAG, "dayCount = " + dayCount);
                                    user.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(ParseException e) {
                                            Log.d(TAG, e == null ? "PLAYER SESSION SAVE SUCCESSFULLY" : "ERROR: " + e.getMessage());
                                            // Runs whether or not the save succeeded, so the
                                            // callback chain always carries on to the payout
                                            // table.
                                            updatePayoutTable(callback);
                                        }
                                    });

                                }
                            });

                        }
                    });

                }
            }
        });

    }

    @Override
    public boolean isSessionOpened() {
        Session facebookSession = ParseFacebookUtils.getSession();
        if (facebookSession != null && facebookSession.isOpened()) {
            return true;
        }
        return false;
    }

    /**
     * Asks for publish_actions with the audience set to friends and request code 1. A null session
     * is skipped.
     */
    protected void requestPublishPermissions(Session session) {
        if (session != null) {
            List<String> PERMISSION = Arrays.asList("publish_actions");
            // Request publish permission
            Session.NewPermissionsRequest newPermissionsRequest = new Session
                    .NewPermissionsRequest(activity, PERMISSION).setDefaultAudience(SessionDefaultAudience.FRIENDS)
                    .setRequestCode(1);
            session.requestNewPublishPermissions(newPermissionsRequest);
        }
    }

    /**
     * Sends a Graph "me" request for the current Facebook session. Its completion handler only
     * asks for publish permission and does not read the returned user.
     */
    @Override
    public void makeMeRequest() {
        // Make an API call to get user data and define a
        // new callback to handle the response.
        Request request = Request.newMeRequest(ParseFacebookUtils.getSession(),
                new Request.GraphUserCallback() {

                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        requestPublishPermissions(ParseFacebookUtils.getSession());

                    }

                    private void logOut() {
                        ParseUser.logOut();
                    }

                });
        request.executeAsync();
    }

    @Override
    public UserSticker getUserSticker() {
        return userSticker;
    }

    @Override
    public PayoutTable getPayoutTable() {
        return payoutTable;
    }

    @Override
    public boolean isLoginToFacebook() {
        return isLoginToFacebook;
    }

    @Override
    public boolean isLoginToGooglePlus() {
        return isLoginToGooglePlus;
    }

    /**
     * Closes the active Facebook session and clears its token if the session is open, then always
     * logs out of Parse.
     */
    @Override
    public void facebookLogout() {
        if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
            Session fbs = Session.getActiveSession();
            if (fbs == null) {
                fbs = new Session(activity);
                Session.setActiveSession(fbs);
            }
            Log.e("FB LOGOUT", "Logout");
            fbs.closeAndClearTokenInformation();
        }
        Log.e("FB LOGOUT", "Logout");
        ParseUser.logOut();
    }

};
