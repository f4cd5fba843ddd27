/*
 * Holds one process-wide TapjoyFecade, set through init(), and forwards each call to it. Until
 * init() is given a non-null implementation, every action call does nothing and both queries
 * return false, so callers need not check whether setup has happened.
 */
package ru.galrifen.games.garage.tapjoy;

public class TapjoySingleton {

	private static TapjoySingleton instance;
	private TapjoyFecade tapjoy;
	
	public static TapjoySingleton getInstance(){
		if(instance == null){
			instance = new TapjoySingleton();
		}
		return instance;
	}
	
	/**
	 * Replaces any earlier implementation; passing null turns every call back into a no-op.
	 */
	public void init(TapjoyFecade tapjoy){
		this.tapjoy = tapjoy;
	}
	
	public void showOfferWall(){
		if(tapjoy!=null) tapjoy.showOfferWall();
	}
	
	public void showFullScreenAd(){
		if(tapjoy!=null) tapjoy.showFullScreenAd();
	}
	
	public void actionEngage(TapjoyAction action){
		if(tapjoy!=null) tapjoy.actionEngage(action);
	}
	
	public boolean isConnected(){
		return tapjoy!=null? tapjoy.isConnected() : false;
	}
	
	public void displayAd(){
		if(tapjoy!=null) tapjoy.displayAd();
	}
	
	public boolean isAdDisplayed(){
		return tapjoy!=null? tapjoy.isAdDisplayed() : false;
	}

	public void loadDBSBanner() {
		if(tapjoy!=null) tapjoy.loadDBSBanner();
		
	}
}
