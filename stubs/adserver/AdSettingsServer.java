/*
 * Stand-in for the game's ad-settings server (see README). Its operator sets whether Tapjoy is
 * offered ("Y" or "N") and the address of the house ad, if any; games fetch those settings and
 * report their spin counts. Nothing here goes over a network.
 */
package adserver;

import java.util.HashMap;
import java.util.Map;

public final class AdSettingsServer {

	private static String tapjoy = "N";
	private static String houseAd;
	private static final Map<String, Integer> SPINS = new HashMap<String, Integer>();

	/** What the server answers a game. */
	public static final class Settings {
		public final String tapjoy;
		public final String houseAd;

		public Settings(String tapjoy, String houseAd) {
			this.tapjoy = tapjoy;
			this.houseAd = houseAd;
		}
	}

	/** The operator's settings. */
	public static synchronized void configure(String tapjoyOffered, String houseAdAddress) {
		tapjoy = tapjoyOffered;
		houseAd = houseAdAddress;
	}

	public static synchronized Settings fetch(String game) {
		return new Settings(tapjoy, houseAd);
	}

	public static synchronized void reportSpins(String game, int count) {
		SPINS.put(game, count);
	}
}
