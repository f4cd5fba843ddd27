/*
 * Declares the ad, offer-wall and action-reporting calls that TapjoySingleton forwards to an
 * implementation.
 */
package ru.galrifen.games.garage.tapjoy;

public interface TapjoyFecade {

	public void loadDBSBanner();
	public void showOfferWall();
	public void showFullScreenAd();
	public void actionEngage(TapjoyAction action);
	public boolean isConnected();
	public void displayAd();
	public boolean isAdDisplayed();

}
