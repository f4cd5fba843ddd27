/*
 * Creates and holds the four slot-screen buttons, giving each one its fixed screen geometry and
 * three atlas regions. The bulk methods then show, hide, attach or register all buttons at once,
 * or only those of one type. Every slot in the array must be filled through addButton before the
 * bulk methods run, because they call each entry without a null check.
 */
package ru.galrifen.games.garage;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Buttons {
	
	public static final float BTN_POS_Y = 571;
	
	public static final int MAX_SIZE_X = 114;
	public static final int MAX_SIZE_Y = 72;
	
	public static final float BTN_START_SIZE_X = 114;
	public static final float BTN_START_SIZE_Y = 72;
	public static final float BTN_START_POS_X = 22f;

	public static final float BTN_DOUBLE_SIZE_X = 93;
	public static final float BTN_DOUBLE_SIZE_Y = 72;
	public static final float BTN_DOUBLE_POS_X = 138f;

	public static final float BTN_BET_SIZE_X = 93;
	public static final float BTN_BET_SIZE_Y = 72;
	public static final float BTN_BET_POS_X = 251f;

	public static final float BTN_LINE_SIZE_X = 114;
	public static final float BTN_LINE_SIZE_Y = 72;
	public static final float BTN_LINE_POS_X = 348f;

	public static final int BTN_COUNT = 4;
	
	public static enum BTNType {
		Start,
		Double,
		Bet,
		Lines;
	}
	/**
	 * Indexed by the index passed to addButton, which also picks the button's atlas column.
	 */
	private final Button[] mButtonArray = new Button[BTN_COUNT];
	
	/**
	 * name holds the active, pushed and inactive image paths, in that order.
	 */
	public void addButton(int index, BTNType type, BitmapTextureAtlas btnAtlas, BaseGameActivity activity, String[] name) {
		float startX;
		float startY;
		float length;
		float height;
		switch (type) {
		case Start:
			startX = BTN_START_POS_X;
			startY = BTN_POS_Y;
			// The touch width is 4 px narrower than the 114 px image, which balances the 2 px
			// shift in Button.
			length = 110f;
			height = BTN_START_SIZE_Y;
			break;
		case Double:
			startX = BTN_DOUBLE_POS_X;
			startY = BTN_POS_Y;
			length = 89f;
			height = BTN_DOUBLE_SIZE_Y;
			break;
		case Bet:
			startX = BTN_BET_POS_X;
			startY = BTN_POS_Y;
			length = 89f;
			height = BTN_BET_SIZE_Y;
			break;
		case Lines:
			startX = BTN_LINE_POS_X;
			startY = BTN_POS_Y;
			length = 110f;
			height = BTN_LINE_SIZE_Y;
			break;
		default:
			return;
		}
		// Atlas regions for slot index go in column index*114, at rows 0, 72 and 144; slot 2, for
		// example, uses x 228.
		mButtonArray[index] = new Button(type,
										index,
										startX,
										startY,
										length,
										height,
										BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnAtlas, activity, name[0], index*MAX_SIZE_X, 0),
										BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnAtlas, activity, name[1], index*MAX_SIZE_X, MAX_SIZE_Y),
										BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnAtlas, activity, name[2], index*MAX_SIZE_X, MAX_SIZE_Y*2),
										activity);
		return;
	}
	public Button getButton(int index) {
		// Indices outside 0..3 give null instead of throwing.
		return index <=  mButtonArray.length-1 && index >= 0 ? mButtonArray[index] : null;
	}
	public Button getButton(BTNType button) {
		Button result = null;
		// Returns the first button of that type, or null if none matches.
		for(Button b : mButtonArray) {
			if(b.mButtonType == button) {
				result = b;
				break;
			}
		}
		return result;
	}
	public void Activate(BTNType btnType) {
		for(Button b : mButtonArray) {
			if(b.mButtonType == btnType)
				b.setActive();
		}
	}
	public void Deactivate(BTNType btnType) {
		for(Button b : mButtonArray) {
			if(b.mButtonType == btnType)
				b.setInactive();
		}
	}
	public void Activate() {
		for(Button b : mButtonArray) {
			b.setActive();
		}
	}
	public void Deactivate() {
		for(Button b : mButtonArray) {
			b.setInactive();
		}
	}
	/**
	 * Adds each button's sprites and touch area to the scene, then registers the touch area so
	 * presses reach it.
	 */
	public void RegisterAndAttach(Scene scene) {
		for(Button b : mButtonArray) {
			b.attachTo(scene);
			b.registerTouch(scene);
		}
	}
}
