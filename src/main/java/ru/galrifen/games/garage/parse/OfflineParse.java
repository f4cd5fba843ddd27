/*
 * Implements ParseFecade with no backend at all, keeping everything in memory. Both login methods
 * build a fresh Player with Config.DEFAULT_CREDITS and a UserSticker set to page 3 and array {0,
 * 1, 2}, then fire their callback before returning. getPlayer and getUserSticker return null until
 * one of those logins has run. The save methods store nothing, and isSessionOpened and both
 * login-status checks always report false. The payout table is rebuilt from Config.winMatrix on
 * each call, so edits to a returned table do not carry over.
 */
package ru.galrifen.games.garage.parse;

import com.game.framework.utils.L;

import ru.galrifen.games.garage.display.objects.Slot;
import ru.galrifen.games.garage.gplus.GPlusCallback;
import ru.galrifen.games.garage.parse.model.PayoutTable;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.parse.model.PlayerSession;
import ru.galrifen.games.garage.parse.model.UserSticker;
import ru.galrifen.games.garage.utils.Config;

public class OfflineParse implements ParseFecade {

	/**
	 * Null until a login method runs; each login replaces it with a new instance, dropping earlier
	 * changes.
	 */
	private Player player;
	private UserSticker userSticker;

	public void getUser(final ParseCallback callback) {
	}

	public boolean isSessionOpened() {
		return false;
	}

	public void makeMeRequest() {
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * Only logs; the argument is neither stored nor compared with the field set at login.
	 */
	public void savePlayer(final Player player) {
		L.wtf("saving offline player");
	}

	public void loginToFacebook(final ParseCallback callback) {

		player = new Player();
		player.credits = Config.DEFAULT_CREDITS;

		userSticker = new UserSticker();
		userSticker.unlockedPage = 3;

		// Ends up as {0, 1, 2}, the same values as UserSticker.DEFAULT_STICKER_ARRAY; index 0
		// keeps the zero a new byte array starts with.
		byte[] arr = new byte[3];
		arr[1] = 1;
		arr[2] = 2;
		userSticker.stickerArray = arr;

		// Runs synchronously, so by the time the callback fires, getPlayer and getUserSticker
		// already return the new objects.
		callback.done();
	}

	public UserSticker getUserSticker() {
		return userSticker;
	}

	public void saveUserSticker(final UserSticker userSticker) {

	}

	@Override
	public PlayerSession getPlayerSession() {
		// A fresh session is returned on every call, so changes made by the caller are not kept.
		PlayerSession session = new PlayerSession();
		session.receivedBonus = false;
		session.day = 0;
		return session;
	}

	@Override
	public void logInToGooglePlus(final String userId, final GPlusCallback callback) {
		player = new Player();
		player.credits = Config.DEFAULT_CREDITS;

		userSticker = new UserSticker();
		userSticker.unlockedPage = 3;

		byte[] arr = new byte[3];
		arr[1] = 1;
		arr[2] = 2;
		userSticker.stickerArray = arr;

		// Same setup as the Facebook path; userId is not used and no Google Plus flag is set.
		callback.onConnect();
	}

	@Override
	public boolean isLoginToFacebook() {
		return false;
	}

	@Override
	public boolean isLoginToGooglePlus() {
		return false;
	}

	@Override
	public void facebookLogout() {
		// Clears the shared flag directly, since this backend keeps no login state of its own.
		ParseSingleton.getInstance().isFBLogin = false;
	}

	@Override
	public PayoutTable getPayoutTable() {
		PayoutTable table = new PayoutTable();

		// Payouts one..five come from column 1 of rows 0..4 of each symbol's matrix, so every
		// matrix needs at least five rows and two columns or this throws
		// ArrayIndexOutOfBoundsException. Symbol strings are left empty, and the last argument is
		// the chance value, 12 for id 1 and falling to 1 for id 8.
		int[][] winTable = Config.winMatrix.get(Slot.SlotType.TYPE1);
		table.addCombination(1, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 12);

		winTable = Config.winMatrix.get(Slot.SlotType.TYPE2);
		table.addCombination(2, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 10);

		winTable = Config.winMatrix.get(Slot.SlotType.TYPE3);
		table.addCombination(3, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 8);

		winTable = Config.winMatrix.get(Slot.SlotType.TYPE4);
		table.addCombination(4, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 6);

		winTable = Config.winMatrix.get(Slot.SlotType.TYPE5);
		table.addCombination(5, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 4);

		winTable = Config.winMatrix.get(Slot.SlotType.TYPE6);
		table.addCombination(6, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 2);

		winTable = Config.winMatrix.get(Slot.SlotType.TYPE7);
		table.addCombination(7, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 2);

		winTable = Config.winMatrix.get(Slot.SlotType.TYPE8);
		table.addCombination(8, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 1);

		winTable = Config.winMatrix.get(Slot.SlotType.TYPE9);
		table.addCombination(9, "", winTable[0][1], winTable[1][1], winTable[2][1], winTable[3][1], winTable[4][1], 2);

		return table;
	}
}
