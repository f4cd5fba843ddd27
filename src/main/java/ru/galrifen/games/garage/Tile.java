/*
 * A reel symbol sprite that carries both a numeric volume from 0 to 8 and the matching TileType,
 * with static helpers converting between the two in enum order. An optional animated sprite can be
 * attached to a separate parent entity. animateTile hides the static sprite and shows the
 * animation, stopAnimateTile swaps back, and setPosition keeps both at the same coordinates.
 */
package ru.galrifen.games.garage;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Tile extends Sprite {
	/**
	 * Symbol index, 0 for Plug up to 8 for Catch; WinLinesMatrix reads reel lines as these
	 * numbers.
	 */
	private int Volume;
	private TileType tType;
	public TimerHandler pTimerHandler;
	/**
	 * Null until addAnimated runs; every method using it checks for null, so a tile without one
	 * simply stays static.
	 */
	private AnimatedSprite animated = null;
	
	@Override
	public void setPosition(float pX, float pY) {
		// The overlay is attached to another entity, not to this tile, so it has to be moved here
		// to stay lined up.
		super.setPosition(pX, pY);
		if (this.animated != null) {
			this.animated.setPosition(pX, pY);
		}
	}
	
	public Tile(float pX, float pY, TextureRegion pTextureRegion,int tVol) {
		super(pX, pY, pTextureRegion);
		this.Volume = tVol;
		// Values outside 0 to 8 match no case and leave tType null.
		switch(tVol) {
			case 0:
				this.tType = TileType.Plug;
				break;
			case 1:
				this.tType = TileType.Oil;
				break;
			case 2:
				this.tType = TileType.Battery;
				break;
			case 3:
				this.tType = TileType.Jack;
				break;
			case 4:
				this.tType = TileType.Ballon;
				break;
			case 5:
				this.tType = TileType.Key;
				break;
			case 6:
				this.tType = TileType.Garage;
				break;
			case 7:
				this.tType = TileType.Box;
				break;
			case 8:
				this.tType = TileType.Catch;
				break;
		}
	}
	
	public Tile(float pX, float pY, TextureRegion pTextureRegion,TileType type) {
		super(pX, pY, pTextureRegion);
		this.tType = type;
		// TileType.None matches no case, so Volume keeps its default of 0.
		switch(type) {
			case Plug:
				this.Volume = 0;
				break;
			case Oil:
				this.Volume = 1;
				break;
			case Battery:
				this.Volume = 2;
				break;
			case Jack:
				this.Volume = 3;
				break;
			case Ballon:
				this.Volume = 4;
				break;
			case Key:
				this.Volume = 5;
				break;
			case Garage:
				this.Volume = 6;
				break;
			case Box:
				this.Volume = 7;
				break;
			case Catch:
				this.Volume = 8;
				break;
		}
	}
	
	public void addAnimated(TiledTextureRegion pTextureRegion, Entity pEntity) {
		// Created hidden at the tile's current position and attached to pEntity rather than to the
		// tile.
		this.animated = new AnimatedSprite(this.getX(), this.getY(), pTextureRegion);
		this.animated.setVisible(false);
		pEntity.attachChild(this.animated);
	}
	
	public void animateTile() {
		// The running check keeps a repeated call from restarting the animation; frames advance
		// every 250 ms and loop until stopAnimateTile.
		if (this.animated != null && this.animated.isAnimationRunning() == false) {
			this.setVisible(false);
			this.animated.setVisible(true);
			this.animated.animate(250, true);
		}
	}
	
	public void stopAnimateTile() {
		if (this.animated != null && this.animated.isAnimationRunning()) {
			this.animated.stopAnimation();
			this.animated.setVisible(false);
			this.setVisible(true);
		}
	}
	
	public int getVolume() {
		return this.Volume;
	}
	
	public TileType getType() {
		return this.tType;
	}
	
	/**
	 * Any volume outside 0 to 8 yields null, e.g. getTypeFromVol(9) is null.
	 */
	public static TileType getTypeFromVol(int pVolume) {
		TileType lType = null;
		switch(pVolume) {
			case 0:
				lType = TileType.Plug;
				break;
			case 1:
				lType = TileType.Oil;
				break;
			case 2:
				lType = TileType.Battery;
				break;
			case 3:
				lType = TileType.Jack;
				break;
			case 4:
				lType = TileType.Ballon;
				break;
			case 5:
				lType = TileType.Key;
				break;
			case 6:
				lType = TileType.Garage;
				break;
			case 7:
				lType = TileType.Box;
				break;
			case 8:
				lType = TileType.Catch;
				break;
		}
		
		return lType;
	}
	
	public static int getVolByType(TileType tType) {
		// Stays -1 for TileType.None; a null argument throws NullPointerException at the switch.
		int lVolume = -1;
		switch(tType) {
			case Plug:
				lVolume = 0;
				break;
			case Oil:
				lVolume = 1;
				break;
			case Battery:
				lVolume = 2;
				break;
			case Jack:
				lVolume = 3;
				break;
			case Ballon:
				lVolume = 4;
				break;
			case Key:
				lVolume = 5;
				break;
			case Garage:
				lVolume = 6;
				break;
			case Box:
				lVolume = 7;
				break;
			case Catch:
				lVolume = 8;
				break;
		}
		return lVolume;
	}
}
