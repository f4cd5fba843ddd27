/*
 * Backend contract covering Facebook and Google Plus login, loading and saving of player and
 * sticker data, session data and the payout table. ParseSingleton forwards calls to one
 * implementation of it. OfflineParse supplies local defaults and persists nothing, so callers
 * cannot count on saves lasting.
 */
package ru.galrifen.games.garage.parse;

import ru.galrifen.games.garage.gplus.GPlusCallback;
import ru.galrifen.games.garage.parse.model.PayoutTable;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.parse.model.PlayerSession;
import ru.galrifen.games.garage.parse.model.UserSticker;

public interface ParseFecade {
    void getUser(ParseCallback callback);

    boolean isSessionOpened();

    void makeMeRequest();

    Player getPlayer();

    void savePlayer(Player player);

    /**
     * Completion is reported through the callback; OfflineParse does it synchronously, before
     * returning.
     */
    void loginToFacebook(ParseCallback callback);

    void facebookLogout();

    UserSticker getUserSticker();

    void saveUserSticker(UserSticker userSticker);

    PlayerSession getPlayerSession();

    void logInToGooglePlus(String userId, GPlusCallback callback);

    boolean isLoginToFacebook();

    boolean isLoginToGooglePlus();

    PayoutTable getPayoutTable();
}
