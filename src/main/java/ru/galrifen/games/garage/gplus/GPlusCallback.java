/*
 * Callback passed down through GPlusSingleton.connect and onStart to the Google Plus
 * implementation.
 */
package ru.galrifen.games.garage.gplus;

public interface GPlusCallback {
	public void onConnect();

	public void signInRequired();
}
