/*
 * Draws a number from digit images as a grid of hidden sprites, ten per position, and shows one
 * sprite per position. writeText, reset and getText all work by toggling and reading visibility.
 */
package ru.galrifen.games.garage.text;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * A number written with the digit images 0.png to 9.png of a folder, at most length digits, left
 * to right from its position, each charWidth apart. Other characters are left out.
 */
public class ImgText extends Entity {

	/**
	 * Horizontal spacing of the digit images in the 256-by-32 atlas; the ten of them take 160
	 * pixels.
	 */
	private static final int DIGIT_SLOT = 16;

	private final int charWidth;
	private final Sprite[][] digits;

	public ImgText(BaseGameActivity activity, String folder, int length, float x, float y, int charWidth) {
		super(x, y);
		this.charWidth = charWidth;
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion[] regions = new TextureRegion[10];
		for (int d = 0; d < regions.length; d++) {
			regions[d] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity, folder + d + ".png", d * DIGIT_SLOT, 0);
		}
		activity.getEngine().getTextureManager().loadTexture(atlas);
		// One sprite for every digit at every position, made once, so writing text never creates
		// sprites.
		digits = new Sprite[length][10];
		for (int p = 0; p < length; p++) {
			for (int d = 0; d < 10; d++) {
				digits[p][d] = new Sprite(x + p * charWidth, y, regions[d]);
				digits[p][d].setVisible(false);
				attachChild(digits[p][d]);
			}
		}
	}

	public void writeText(String value) {
		reset();
		int position = 0;
		// Stops once every position is used: with length 3, "1,250" shows 1, 2 and 5, skipping the
		// comma and dropping the 0.
		for (int i = 0; i < value.length() && position < digits.length; i++) {
			char c = value.charAt(i);
			if (c >= '0' && c <= '9') {
				digits[position++][c - '0'].setVisible(true);
			}
		}
	}

	/** Shows nothing. */
	public void reset() {
		for (Sprite[] position : digits) {
			for (Sprite digit : position) {
				digit.setVisible(false);
			}
		}
	}

	public void movePosition(float x, float y) {
		setPosition(x, y);
		for (int p = 0; p < digits.length; p++) {
			for (Sprite digit : digits[p]) {
				digit.setPosition(x + p * charWidth, y);
			}
		}
	}

	/** The digits shown. */
	public String getText() {
		StringBuilder shown = new StringBuilder();
		for (Sprite[] position : digits) {
			// After writeText at most one digit per position is visible, so the positions read
			// back in order, giving "125" for the case above.
			for (int d = 0; d < position.length; d++) {
				if (position[d].isVisible()) {
					shown.append(d);
				}
			}
		}
		return shown.toString();
	}
}
