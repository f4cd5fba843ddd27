/*
 * Its parameter list matches FuseboxxSingleton.trackIAP in order and type.
 */
package ru.galrifen.games.garage.inapp;

public interface PurchaseCallback {
	public void purchased(String orderID, String purchaseToken,
			String productID, String playStoreID, long ProductPrice,
			String ProductCurrency);
}
