/*
 * Shared access point that hands each backend call to the ParseFecade given to init. init must run
 * before any delegating method; until then parse is null and those methods throw
 * NullPointerException. It also holds public ready and login flags that any code can read or
 * write; within the code shown, only the Facebook logout path touches them, clearing isFBLogin.
 */
package ru.galrifen.games.garage.parse;

import ru.galrifen.games.garage.parse.model.PayoutTable;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.parse.model.PlayerSession;
import ru.galrifen.games.garage.parse.model.UserSticker;

public class ParseSingleton {
	private static ParseSingleton instance;
	private ParseFecade parse;
	public boolean isParseReady = false;
	public boolean isFBLogin = false;
	public boolean isGPlusLogin = false;

	/**
	 * The constructor is public, so separate instances can exist, but getInstance always hands
	 * back the one cached in instance.
	 */
	public ParseSingleton() {
	}

	public static ParseSingleton getInstance() {
		if (instance == null) {
			instance = new ParseSingleton();
		}

		return instance;
	}

	/**
	 * Replaces the backend for every later call; nothing stops init from being called again.
	 */
	public void init(ParseFecade parse) {
		this.parse = parse;
	}

	public void loginToFacebook(final ParseCallback callback) {
		parse.loginToFacebook(callback);
	}

	public void getUser(ParseCallback callback) {
		parse.getUser(callback);
	}

	public Player getPlayer() {
		return parse.getPlayer();
	}

	public void savePlayer(final Player player) {
		parse.savePlayer(player);
	}

	public boolean isSessionOpened() {
		return parse.isSessionOpened();
	}

	public UserSticker getUserSticker() {
		return parse.getUserSticker();
	}

	/**
	 * Maps to the facade's getPlayerSession; the two methods have different names.
	 */
	public PlayerSession getUserSession() {
		return parse.getPlayerSession();
	}

	public void saveUserStickers(final UserSticker userSticker) {
		parse.saveUserSticker(userSticker);
	}

	public void facebookLogout() {
		parse.facebookLogout();
		// Runs after the backend's own logout; with OfflineParse the flag ends up cleared twice,
		// with the same result.
		ParseSingleton.getInstance().isFBLogin = false;
	}

	public ParseFecade getParse() {
		return parse;
	}

	public boolean isLoginToFacebook() {
		return parse.isLoginToFacebook();
	}

	public boolean isLoginToGooglePlus() {
		return parse.isLoginToGooglePlus();
	}

	public PayoutTable getPayoutTable() {
		return parse.getPayoutTable();
	}
}
