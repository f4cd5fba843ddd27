/*
 * Base for popups that draws a half-transparent black rectangle over the whole screen before its
 * children, dimming what lies behind it.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.game.framework.display.DisplayObject;

import ru.galrifen.games.garage.utils.Config;

public class PopUp extends DisplayObject {

	private ShapeRenderer fadeBackground;

	public PopUp() {
		super();
		fadeBackground = new ShapeRenderer();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The sprite batch is ended so the ShapeRenderer can draw, then begun again before the
		// children draw. Blending is enabled only around the rectangle so its 0.5 alpha dims the
		// screen instead of painting it opaque.
		setSize(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		
		fadeBackground.setProjectionMatrix(batch.getProjectionMatrix());
		fadeBackground.begin(ShapeRenderer.ShapeType.Filled);
		fadeBackground.setColor(0f, 0f, 0f, .5f);
		fadeBackground.rect(0, 0, Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
		fadeBackground.end();
		
		Gdx.gl.glDisable(GL20.GL_BLEND);
		batch.begin();
		
		super.draw(batch, parentAlpha);
	}
}
