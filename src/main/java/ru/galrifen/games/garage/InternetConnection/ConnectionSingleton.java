/*
 * Holds one lazily created shared instance that forwards each NetworkConnection call to the
 * ConnectionFecade registered through init.
 */
package ru.galrifen.games.garage.InternetConnection;

public class ConnectionSingleton 
{

	private static ConnectionSingleton instance;
	
	private ConnectionFecade connectionFecade;
	
	public static ConnectionSingleton getInstance()
	{
		if(instance == null)
		{
			instance = new ConnectionSingleton();
		}
		return instance;
	}
	
	public void init(ConnectionFecade connectionFecade) 
	{
		this.connectionFecade = connectionFecade;
	}
	
	/**
	 * init must have run first; until then the stored facade is null and this call throws a
	 * NullPointerException.
	 */
	public void NetworkConnection()
	{
		connectionFecade.inNetworkConnection();
	}
	

}
