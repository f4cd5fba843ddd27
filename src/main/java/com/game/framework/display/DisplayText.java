package com.game.framework.display;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

/**
 * Text in one font. Its width is the preferred width when one is set, else that of the text it was
 * made with, which reserves the room (as "0000" does for a number); each later text is aligned
 * inside that width.
 */
public class DisplayText extends DisplayObject {

	private String text;
	private final String room;
	private BitmapFont font;
	private float preferedWidth;
	private int alignment = Align.left;
	private final GlyphLayout layout = new GlyphLayout();

	public DisplayText(String text, BitmapFont font) {
		this.text = text;
		this.room = text;
		this.font = font;
		layout();
	}

	public void setText(String text) {
		if (!text.equals(this.text)) {
			this.text = text;
			layout();
		}
	}

	public String getText() {
		return text;
	}

	public void setFont(BitmapFont font) {
		this.font = font;
		layout();
	}

	public void setPreferedWidth(float width) {
		preferedWidth = width;
		layout();
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
		layout();
	}

	private void layout() {
		layout.setText(font, text);
		float height = layout.height;
		layout.setText(font, room);
		setSize(preferedWidth > 0 ? preferedWidth : layout.width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		layout.setText(font, text, font.getColor(), getWidth(), alignment, false);
		font.draw(batch, layout, getX(), getY() + getHeight());
		super.draw(batch, parentAlpha);
	}
}
