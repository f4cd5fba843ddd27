/*
 * Declares the single callback, inNetworkConnection, that ConnectionSingleton forwards its network
 * requests to.
 */
package ru.galrifen.games.garage.InternetConnection;

public interface ConnectionFecade 
{
	
	void inNetworkConnection();

}
