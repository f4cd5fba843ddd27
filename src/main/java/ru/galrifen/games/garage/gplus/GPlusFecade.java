/*
 * Interface a platform layer implements for Google Plus start-up, connection and sign-out.
 */
package ru.galrifen.games.garage.gplus;

public interface GPlusFecade {
	public void onStart(GPlusCallback callback);

	public void connect(GPlusCallback callback);
	
	public void SignOutGooglePlus() ;
}
