/*
 * Lazily created shared holder that forwards Google Plus calls to the implementation set through
 * init. The connect and onStart methods do nothing when no implementation is set, and the callback
 * is simply not used.
 */
package ru.galrifen.games.garage.gplus;

import ru.galrifen.games.garage.parse.ParseSingleton;

public class GPlusSingleton {

	private static GPlusSingleton instance;
	private ru.galrifen.games.garage.gplus.GPlusFecade gplus;

	public static GPlusSingleton getInstance() {
		if (instance == null) {
			instance = new GPlusSingleton();
		}

		return instance;
	}

	public void init(ru.galrifen.games.garage.gplus.GPlusFecade gplus) {
		this.gplus = gplus;
	}

	/**
	 * This method has no null check, so init must run first. The login flag on ParseSingleton is
	 * cleared only after the sign-out call returns, so if that call throws, the flag stays set.
	 */
	public void SignOutGooglePlus() {
		gplus.SignOutGooglePlus();
		ParseSingleton.getInstance().isGPlusLogin = false;
	}

	public void connect(GPlusCallback callback) {
		if (gplus != null) {
			gplus.connect(callback);
		}
	}

	public void onStart(GPlusCallback callback) {
		if (gplus != null) {
			gplus.onStart(callback);
		}
	}
}
