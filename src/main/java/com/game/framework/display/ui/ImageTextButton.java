/*
 * An ImageButton with a centred text label and an enabled flag. While disabled it draws the
 * disabled region, or the normal one if there is none, and ignores clicks. The label actor is made
 * on the first setFont, so setText before then only stores the string.
 */
package com.game.framework.display.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.game.framework.display.DisplayText;

/**
 * An image button with a label centred on it. A disabled button shows its disabled region, when
 * it has one, and takes no clicks.
 */
public class ImageTextButton extends ImageButton {

	private TextureRegion disabledTexture;
	private String label;
	private DisplayText text;
	private boolean enabled = true;

	public ImageTextButton(TextureRegion normal, TextureRegion pressed, String label) {
		this(normal, pressed, null, label);
	}

	public ImageTextButton(TextureRegion normal, TextureRegion pressed, TextureRegion disabled, String label) {
		super(normal, pressed);
		this.disabledTexture = disabled;
		this.label = label;
	}

	public void setFont(BitmapFont font) {
		// The label is untouchable so presses reach the button, and it takes the button's current
		// width, so call setFont after the button has its size.
		if (text == null) {
			text = new DisplayText(label, font);
			text.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
			addActor(text);
		} else {
			text.setFont(font);
		}
		text.setPreferedWidth(getWidth());
		text.setAlignment(Align.center);
		// Centres the label vertically: a 60-high button with 20-high text puts it at y 20.
		text.setPosition(0, (getHeight() - text.getHeight()) / 2);
	}

	public void setText(String label) {
		this.label = label;
		if (text != null) {
			text.setText(label);
		}
	}

	public void enabled() {
		enabled = true;
	}

	public void disabled() {
		enabled = false;
	}

	@Override
	protected boolean isClickable() {
		return enabled;
	}

	@Override
	protected TextureRegion currentTexture() {
		if (!enabled) {
			return disabledTexture != null ? disabledTexture : normal;
		}
		return super.currentTexture();
	}
}
