package com.game.framework.display;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.game.framework.utils.BackKeyCatcher;

import ru.galrifen.games.garage.display.objects.spine.SpineDisplay;
import ru.galrifen.games.garage.utils.Assets;

/**
 * A stage of a fixed virtual size stretched over the window. Over it, while flag is true, the
 * screen's animation layer (the Spine dogs that loadAnimation places) is drawn with its own batch.
 */
public class DisplayScreen extends Stage {

	/** The animation layer is drawn only while this is true. */
	public boolean flag = true;
	protected SpriteBatch batch;
	/** The virtual size. */
	protected final float width;
	protected final float height;

	private final TweenManager manager = new TweenManager();
	private final Group animations = new Group();

	static {
		Tween.registerAccessor(DisplayObject.class, new DisplayObjectAccessor());
	}

	public DisplayScreen(float width, float height) {
		super(new StretchViewport(width, height));
		this.width = width;
		this.height = height;
		batch = new SpriteBatch();
	}

	public TweenManager getManager() {
		return manager;
	}

	protected void update(float delta) {
		act(delta);
		animations.act(delta);
		manager.update(delta);
	}

	public void render(float delta) {
		update(delta);
		getViewport().apply();
		draw();
		if (flag && animations.hasChildren()) {
			batch.setProjectionMatrix(getCamera().combined);
			batch.begin();
			animations.draw(batch, 1);
			batch.end();
		}
	}

	/** Makes a new batch for the animation layer in place of the old one. */
	public void reloadBatch() {
		batch.dispose();
		batch = new SpriteBatch();
	}

	/** Places the four dogs along the top of the screen, once, and shows the layer. */
	public void loadAnimation() {
		if (!animations.hasChildren()) {
			Assets assets = Assets.getInstance();
			addAnimation(new SpineDisplay(assets.dog1Atlas, assets.dog1SkeletonData), 0);
			addAnimation(new SpineDisplay(assets.dog2Atlas, assets.dog2SkeletonData), 1);
			addAnimation(new SpineDisplay(assets.dog3Atlas, assets.dog3SkeletonData), 2);
			addAnimation(new SpineDisplay(assets.dog4Atlas, assets.dog4SkeletonData), 3);
		}
		flag = true;
	}

	private void addAnimation(SpineDisplay dog, int index) {
		dog.setPosition(getWidth() * (2 * index + 1) / 8, getHeight() - 110);
		animations.addActor(dog);
	}

	/** Drops the animations and stops drawing their layer, as before a popup opens. */
	public void ReleaseAllAnimation() {
		animations.clearChildren();
		flag = false;
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
			BackKeyCatcher.getInstance().backPressed();
			return true;
		}
		return super.keyDown(keyCode);
	}

	/** Type 1 is the position, 2 the alpha, 3 the rotation, 4 the scale. */
	public static class DisplayObjectAccessor implements TweenAccessor<DisplayObject> {

		@Override
		public int getValues(DisplayObject target, int tweenType, float[] values) {
			switch (tweenType) {
			case 1:
				values[0] = target.getX();
				values[1] = target.getY();
				return 2;
			case 2:
				values[0] = target.getColor().a;
				return 1;
			case 3:
				values[0] = target.getRotation();
				return 1;
			default:
				values[0] = target.getScaleX();
				values[1] = target.getScaleY();
				return 2;
			}
		}

		@Override
		public void setValues(DisplayObject target, int tweenType, float[] values) {
			switch (tweenType) {
			case 1:
				target.setPosition(values[0], values[1]);
				break;
			case 2:
				target.getColor().a = values[0];
				break;
			case 3:
				target.setRotation(values[0]);
				break;
			default:
				target.setScale(values[0], values[1]);
			}
		}
	}
}
