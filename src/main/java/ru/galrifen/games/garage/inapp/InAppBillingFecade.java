/*
 * Interface a platform layer implements to buy a product by sku and report back through
 * PurchaseCallback.
 */
package ru.galrifen.games.garage.inapp;

public interface InAppBillingFecade {
	public void purchase(String sku, PurchaseCallback callback);
}
