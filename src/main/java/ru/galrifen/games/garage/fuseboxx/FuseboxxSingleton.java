/*
 * Lazily created shared holder that forwards tracking and ad calls to the implementation given to
 * init. Each forwarding method checks for null, so calls made before init, or after init(null), do
 * nothing.
 */
package ru.galrifen.games.garage.fuseboxx;

public class FuseboxxSingleton {

	private static FuseboxxSingleton instance;
	private FuseboxxFecade fuseboxx;

	public static FuseboxxSingleton getInstance() {
		if (instance == null) {
			instance = new FuseboxxSingleton();
		}

		return instance;
	}

	/**
	 * Calling init again replaces the current implementation for all later calls.
	 */
	public void init(FuseboxxFecade fuseboxx){
		this.fuseboxx = fuseboxx;
	}


	public void trackEvent( String category, String action, String label){
		if (fuseboxx != null) {
			fuseboxx.trackEvent( category, action, label);
		}
	}

	public void displayAd() {
		if (fuseboxx != null) {
			fuseboxx.displayAd();
		}
	}
	
	/**
	 * Hands the six purchase values through in the same order and unchanged, so the order matches
	 * PurchaseCallback.purchased.
	 */
	public void trackIAP(String orderID, String purchaseToken, String productID, String playStoreID, long ProductPrice, String ProductCurrency) {
		if (fuseboxx != null) {
			fuseboxx.trackIAP(orderID, purchaseToken, productID,
					playStoreID, ProductPrice, ProductCurrency);
		}
	}

}
