/*
 * Wraps a Spine skeleton as a scene actor. The constructor builds the skeleton and its animation
 * state from the given skeleton data, then starts looping the data's first animation on track 0.
 * Each act call advances the state, poses the skeleton and updates its world transform. draw then
 * moves the skeleton to the actor's position and renders it into the stage's batch, with an
 * optional overlay of debug shapes.
 */
package ru.galrifen.games.garage.display.objects.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.game.framework.display.DisplayObject;

public class SpineDisplay extends DisplayObject {
	
	public boolean isDebug = false;

	private SkeletonData skeletonData;

	private SpriteBatch batch;
	private SkeletonRenderer renderer;
	private SkeletonRendererDebug debugRenderer;

	private Skeleton skeleton;
	private AnimationState state;

	public SpineDisplay(TextureAtlas atlas, SkeletonData skeletonData) {

		this.skeletonData = skeletonData;

		batch = new SpriteBatch();
		renderer = new SkeletonRenderer();
		debugRenderer = new SkeletonRendererDebug();
		debugRenderer.setBoundingBoxes(true);
		debugRenderer.setRegionAttachments(true);

		skeleton = new Skeleton(skeletonData);

		AnimationStateData stateData = new AnimationStateData(skeletonData);
		state = new AnimationState(stateData);

		// Track 0 loops the first animation in the data, so the actor animates before setAnimation
		// is ever called.
		Animation defaultAnimation = skeletonData.getAnimations().get(0);
		state.setAnimation(0, defaultAnimation, true);
	}

	public void setAnimation(String name, boolean loop) {
		
		// Rebuilding the skeleton and the state drops the current pose and every queued track, so
		// the named animation starts from the setup pose.
		skeleton = new Skeleton(skeletonData);

		AnimationStateData stateData = new AnimationStateData(skeletonData);
		state = new AnimationState(stateData);

		state.setAnimation(0, name, loop);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		skeleton.setX(getX());
		skeleton.setY(getY());

		renderer.draw(batch, skeleton);

		if (isDebug) {
			// The shape renderer takes the stage camera's combined matrix so the debug outlines
			// line up with the skeleton drawn through the batch.
			debugRenderer.getShapeRenderer().getProjectionMatrix()
					.set(getStage().getCamera().combined);
			// The debug shape renderer cannot draw while the batch is between begin and end, so
			// the batch is closed for the overlay and reopened before the parent draws.
			batch.end();
			debugRenderer.draw(skeleton);
			batch.begin();
		}

		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		// The state advances by the frame time from Gdx.graphics rather than the delta argument.
		// updateWorldTransform must follow apply so the bones' world positions reflect the new
		// pose.
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.updateWorldTransform();
		super.act(delta);
	}

}
