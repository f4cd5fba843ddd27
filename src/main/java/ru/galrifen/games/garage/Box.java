/*
 * An AndEngine rectangle that acts as the touch area of one bonus box. attachTo adds the
 * closed-box sprite to the scene beside it. The prize animation, the optional open-box sprite, the
 * volume bar and its text are children kept hidden until animate, stopAnimate and writeVol reveal
 * them in turn. A touch picks the box through the activity's BoxBonus and moves the Box scene to
 * TAKE.
 */
package ru.galrifen.games.garage;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import ru.galrifen.games.garage.text.ImgText;

/**
 * One box of the box bonus: a closed box in its slot, touched to pick it, and what it holds, its
 * prize animation, its open look and its volume, shown as it is opened.
 */
public class Box extends Rectangle {

	private final int index;
	private final int volume;
	private final Sprite boxIni;
	private final AnimatedSprite prize;
	private final Sprite openBox;
	private final Sprite volBar;
	private final ImgText volText;

	public Box(float x, float y, TiledTextureRegion prizeTexture, TextureRegion boxTexture, TextureRegion volTexture,
			TextureRegion openBoxTexture, int index, int volume) {
		// The rectangle takes the closed box's size on the shared box row, so it covers the closed
		// sprite.
		super(x, BoxBonus.BOX_POS_Y, boxTexture.getWidth(), boxTexture.getHeight());
		this.index = index;
		this.volume = volume;
		boxIni = new Sprite(x, BoxBonus.BOX_POS_Y, boxTexture);
		prize = new AnimatedSprite(x, y, prizeTexture);
		prize.setVisible(false);
		attachChild(prize);
		// The open look is optional, and every use checks it for null.
		openBox = openBoxTexture == null ? null : new Sprite(x, BoxBonus.BOX_POS_Y, openBoxTexture);
		if (openBox != null) {
			openBox.setVisible(false);
			attachChild(openBox);
		}
		// The bar and its text sit one box height past the box row, with the text inset by 4 and
		// 3.
		float barY = BoxBonus.BOX_POS_Y + boxTexture.getHeight();
		volBar = new Sprite(x, barY, volTexture);
		volBar.setVisible(false);
		attachChild(volBar);
		volText = new ImgText(SceneManager.getInstance().getActivity(), "data/fonts/bonus2/bonus/", 2, x + 4, barY + 3, 11);
		attachChild(volText);
	}

	/** A closed box of the Box scene, while the bonus waits for a pick, is picked. */
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		BoxBonus bonus = ((GarageActivity) SceneManager.getInstance().getActivity()).getBoxBonus();
		GameScene scene = SceneManager.getInstance().getScene(GameType.Box);
		// Only a press on a box that is still closed, while the bonus is unlocked and the scene is
		// READY, is acted on. Locking first stops a second box from being picked before the status
		// changes, and the touch is consumed either way.
		if (touchEvent.isActionDown() && boxIni.isVisible() && !bonus.isLocked() && scene.status == GameStatus.READY) {
			bonus.Lock();
			bonus.setCurrentBox(index);
			scene.setStatus(GameStatus.TAKE);
		}
		return true;
	}

	public void attachTo(Scene scene) {
		scene.attachChild(boxIni);
		scene.attachChild(this);
	}

	public void detachFrom(Scene scene, int slot) {
		scene.unregisterTouchArea(this);
		scene.detachChild(boxIni);
		scene.detachChild(this);
	}

	public Sprite getBoxIni() {
		return boxIni;
	}

	public int getIndex() {
		return index;
	}

	public int getVolume() {
		return volume;
	}

	/** Shows what the box holds. */
	public void animate() {
		setVisible(true);
		prize.setVisible(true);
		// Loops the prize frames at 100 ms each until stopAnimate hides them.
		prize.animate(100, true);
	}

	public void stopAnimate() {
		prize.stopAnimation();
		prize.setVisible(false);
		if (openBox != null) {
			openBox.setVisible(true);
		}
	}

	public void writeVol() {
		volBar.setVisible(true);
		volText.writeText("" + volume);
	}
}
