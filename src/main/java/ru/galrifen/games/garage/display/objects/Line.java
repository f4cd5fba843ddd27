/*
 * Displays a line that switches between two textures, starting with the uncomplete one, which
 * setComplete and setUncomplete swap.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;

public class Line extends DisplayObject {

	private TextureRegion uncomplete;
	private TextureRegion complete;

	/**
	 * complete comes first in the argument order, yet the initial texture is uncomplete.
	 */
	public Line(TextureRegion complete, TextureRegion uncomplete) {
		super(uncomplete);
		this.uncomplete = uncomplete;
		this.complete = complete;
	}

	public void setComplete() {
		this.setTexture(complete);
	}

	public void setUncomplete() {
		this.setTexture(uncomplete);
	}

}
