/*
 * Shows the jackpot reveal of the catch bonus: a car behind animated doors, plus an image-text
 * field for the prize amount. All images are cut from one 512 by 1024 atlas, which the constructor
 * loads into the engine's texture manager. animateDoors shows the car and plays the doors once,
 * getJackPotValue picks and displays the amount, and hide clears everything.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.garage.text.ImgText;

public class CatchJackPot extends Entity {
	/**
	 * Позиция машинки
	 */
	private static final float CAR_POS_X = 0;
	private static final float CAR_POS_Y = 199;
	/**
	 * Позиция дверей
	 */
	private static final float DOORS_POS_X = 0;
	private static final float DOORS_POS_Y = 223;
	/**
	 * Позиция результата
	 */
	private static final float POT_POS_X = 237;
	private static final float POT_POS_Y = 415;
	private final BaseGameActivity activity;
	private final Sprite[] cars;
	private final AnimatedSprite doors;
	private final ImgText pTxt;
	private final BitmapTextureAtlas potTextureAtlas;
	
	public CatchJackPot(final BaseGameActivity activity){
		this.activity = activity;
		this.cars = new Sprite[1];
		this.potTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.cars[0] = new Sprite(CAR_POS_X, CAR_POS_Y,
								  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.potTextureAtlas, activity, "data/bonus1/car1.png",0,0));
		// The doors image is cut as one column of two frames, placed in the atlas at y 360, below
		// the car.
		this.doors = new AnimatedSprite(DOORS_POS_X, DOORS_POS_Y,
								 BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.potTextureAtlas, activity, "data/bonus1/animation/doors_an.png",0,240+120,1,2));
		this.pTxt = new ImgText(this.activity,"data/fonts/extra/",5,POT_POS_X, POT_POS_Y, 12);
		activity.getEngine().getTextureManager().loadTexture(this.potTextureAtlas);
		this.cars[0].setVisible(false);
		this.attachChild(this.cars[0]);
		this.doors.setVisible(false);
		this.attachChild(this.pTxt);
		this.attachChild(this.doors);
	}
	
	public void animateDoors(){
		this.doors.setVisible(true);
		this.cars[0].setVisible(true);
		// Frames last 200 ms and the animation does not loop.
		this.doors.animate(200, false);
		((GarageActivity)this.activity).getSManager().play(Sounds.CATCHBONUS);
	}
	
	public void stopAnimateDoors(){
		this.doors.stopAnimation();
		this.doors.setVisible(false);
	}
	
	public int getJackPotValue(final int input){
		// The multiplier is 50, 100, 150, 200 or 250. With input 10 and nextInt returning 2, mult
		// is 3 times 50, which is 150, and the jackpot is 1500.
		int mult = (new Random()).nextInt(5)+1;
		mult*=50;
		int value = mult*input;
		Log.d("CATCHPOT", "init mult["+mult+"] input["+input+"] jackpot["+value+"]");
		this.pTxt.writeText(""+value);
		return value;
	}
	
	public void hide(){
		this.cars[0].setVisible(false);
		this.doors.setVisible(false);
		this.pTxt.reset();
	}
}
