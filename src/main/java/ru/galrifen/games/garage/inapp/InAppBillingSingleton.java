/*
 * Lazily created shared holder that forwards purchase requests to the billing implementation given
 * to init.
 */
package ru.galrifen.games.garage.inapp;

public class InAppBillingSingleton {

	private static InAppBillingSingleton instance;
	private InAppBillingFecade inapp;

	public static InAppBillingSingleton getInstance() {
		if (instance == null) {
			instance = new InAppBillingSingleton();
		}

		return instance;
	}

	public void init(InAppBillingFecade inapp) {
		this.inapp = inapp;
	}

	/**
	 * There is no null check here: calling this before init throws NullPointerException.
	 */
	public void purchase(String sku, PurchaseCallback callback) {
		inapp.purchase(sku, callback);
	}
}
