/*
 * A roulette entry that switches between selected and normal textures and carries the Item it
 * stands for, starting on the normal texture.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;

public class RouletteItem extends DisplayObject {

	private TextureRegion selected, notSelected;
	public enum Item {
		DOG1,
		DOG2,
		DOG3,
		DOG4,
		DOG5,
		DOG6,
		/**
		 * Reels never generate EXIT, while the roulette screen's current item can be EXIT.
		 */
		EXIT;
	}
	
	public Item item;
	
	public RouletteItem(TextureRegion notSelected, TextureRegion selected, Item item) {
		super(notSelected);
		this.selected = selected;
		this.notSelected = notSelected;
		this.item = item;
	}
	
	public void setSelected() {
		setTexture(selected);
	}
	
	public void setNormal() {
		setTexture(notSelected);
	}
}
