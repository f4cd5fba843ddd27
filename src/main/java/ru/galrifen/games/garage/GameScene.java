package ru.galrifen.games.garage;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

public class GameScene extends Scene {
	
	private TimerHandler tHandler = null;
	private final GameType type;
	public GameStatus status;	
	
	public GameScene(GameType type) {
		this.type = type;
		status = GameStatus.INIT;
	}
		
	/**
	 * Unregisters the previous timer, so a single timer drives the scene; null only stops it.
	 */
	public void setTimer (TimerHandler t) {
		if (tHandler!=null) {
			this.unregisterUpdateHandler(tHandler);
		}
		tHandler = t;
		if (t!=null) {
			this.registerUpdateHandler(tHandler);
		}
	}

	public void setStatus(GameStatus s) {
		status = s;
	}
}
