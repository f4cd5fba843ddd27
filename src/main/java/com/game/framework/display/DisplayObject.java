/*
 * A scene2d group that draws an optional texture region beneath its children and passes clicks to
 * one ActorClickListener. setTexture sizes the group to the region's pixels, and draw paints the
 * region with the group's transform before drawing the children. Subclasses control clicks by
 * overriding isClickable and change the look through setTexture.
 */
package com.game.framework.display;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.framework.listeners.ActorClickListener;

/**
 * A group that draws an optional region under its children and takes the region's size.
 */
public class DisplayObject extends Group {

	private TextureRegion texture;
	private ActorClickListener clickedListener;
	/**
	 * Added in the constructor; subclasses read its pressed state, and a click reaches the
	 * listener only while one is set and isClickable returns true.
	 */
	protected final ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (clickedListener != null && isClickable()) {
				clickedListener.clicked(DisplayObject.this);
			}
		}
	};

	public DisplayObject() {
		this(null);
	}

	public DisplayObject(TextureRegion texture) {
		setTexture(texture);
		addListener(clickListener);
	}

	public void setTexture(TextureRegion texture) {
		this.texture = texture;
		if (texture != null) {
			// A null region keeps the current size.
			setSize(texture.getRegionWidth(), texture.getRegionHeight());
		}
	}

	public TextureRegion getTexture() {
		return texture;
	}

	public void setClickedListener(ActorClickListener listener) {
		clickedListener = listener;
	}

	/** Shows the object; popups override it with their opening animation. */
	public void pop() {
		setVisible(true);
	}

	protected boolean isClickable() {
		return true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (texture != null) {
			Color color = getColor();
			// Alpha is multiplied by the parent's, so fading a parent fades the region; the batch
			// is reset to white afterwards so later draws are not tinted.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
			batch.setColor(Color.WHITE);
		}
		super.draw(batch, parentAlpha);
	}
}
