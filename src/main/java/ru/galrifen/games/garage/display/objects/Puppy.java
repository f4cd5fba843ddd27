/*
 * An animated sprite whose texture rows are animations, chosen by the index constants and starting
 * on row 0, IDLE.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.AnimatedDisplayObject;

public class Puppy extends AnimatedDisplayObject {

	public static final int IDLE = 0;
	public static final int CLAP = 1;
	public static final int JUMP = 2;
	public static final int SCRATCH = 3;
	public static final int DUCK = 4;

	private TextureRegion[][] puppyTextures;

	public Puppy(TextureRegion[][] textures) {
		super(textures[0]);
		puppyTextures = textures;
	}

	public void setAnimation(int animationIndex) {
		// Swaps in the chosen row and keeps the current frame duration; an index outside the rows
		// array throws.
		setTextures(duration, puppyTextures[animationIndex]);
	}
}
