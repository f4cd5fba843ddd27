/*
 * Interface a platform layer implements for category/action/label event tracking, purchase
 * tracking, and showing ads and notifications.
 */
package ru.galrifen.games.garage.fuseboxx;

public interface FuseboxxFecade {
	public void trackEvent(String category, String action, String label);

	public void displayAd();
	public void displayNotifications();
	
	public void trackIAP(String orderID, String purchaseToken, String productID, String playStoreID, long ProductPrice, String ProductCurrency);

}
