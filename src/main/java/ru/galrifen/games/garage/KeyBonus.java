/*
 * Runs the key-catching bonus round: five Catch rows sharing texture regions from one atlas, a
 * super-key sprite, a movable "null box" sprite and a CatchJackPot. resetCatch starts a round by
 * hiding the catches and giving each a distinct random volume in ascending order plus a random
 * index of 0 or 1. It then moves to step 1, which initialises catch 0. Each later incrementStep
 * initialises the next catch. Callers track the chosen catch with setCurrentCatch and the lock
 * flag with Lock and unLock.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class KeyBonus extends Entity{
public final static int SUPERVOL_SIZE_MAX = 5;
public final static int SUPERVOL_STEP = 50;
public final static int VOL_SHIFT_Y = 12;
public final static int NULL_SHIFT_Y = 6;
/**
 * Upper bound for the random catch volumes, 1 to 50.
 */
private static final int VOL_SIZE_MAX = SUPERVOL_STEP;
public final static float SUPERKEY_POS_X = 345;
public final static float SUPERKEY_POS_Y = 251;
public final static float ARR_POS_X = 205;
public final static float[] ARR_POS_Y = { 427, 391, 355, 319, 283 };
public final static int[] NULL_SHIFT_X = { 96, 25 };
public final static float LOCK_POS_X = 216;
public final static float ALOCK_POS_X = 228;
public final static float[] LOCK_POS_Y = { 427, 391, 355, 319, 283 };
public final static float VOL_POS_X = 228;
public final static float[] BOX_POS_X = { 67, 269 };
public final static float[] BOX_POS_Y = { 408, 384, 348, 312, 276 };
private final Catch[] catch_arr = new Catch[5];
private int[] vols = new int[5];
/**
 * No catch is chosen at first, so getCurrentCatch needs setCurrentCatch beforehand, or index -1
 * throws.
 */
private int currentCatchIndex = -1;
private int step = 0;
private boolean isLock = false;
private final BaseGameActivity activity;
private final BitmapTextureAtlas catchTextureAtlas;
private final Sprite superKey;
private final Sprite nullKey;
private final CatchJackPot jackPot;
	
	public KeyBonus(final BaseGameActivity activity){
		this.activity = activity;
		catchTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		TiledTextureRegion lockTiledTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(catchTextureAtlas, activity, "data/bonus1/animation/lockopen.png", 0, 0, 1, 19);
		TextureRegion lockTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(catchTextureAtlas, activity, "data/bonus1/lock.png", 0, 684);
		
		TiledTextureRegion arrowsTiledTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(catchTextureAtlas, activity, "data/bonus1/animation/arrow.png", 0, 720, 1, 2);
		
		TextureRegion volTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(catchTextureAtlas, activity, "data/bonus1/redbar.png", 0, 792);		
		TextureRegion[] boxiniTexture = {BitmapTextureAtlasTextureRegionFactory.createFromAsset(catchTextureAtlas, activity, "data/bonus1/leftbox.png", 72, 0),
								  		 BitmapTextureAtlasTextureRegionFactory.createFromAsset(catchTextureAtlas, activity, "data/bonus1/rightbox.png", 72, 54)};
		
		TiledTextureRegion[] boxTiledTexture = {BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(catchTextureAtlas, activity, "data/bonus1/animation/leftkey_an2.png", 72, 108, 1, 5),
						 BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(catchTextureAtlas, activity, "data/bonus1/animation/leftkey_an1.png", 72, 378, 1, 5),
						 BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(catchTextureAtlas, activity, "data/bonus1/animation/rightkey_an2.png", 72, 648, 1, 5),
						 BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(catchTextureAtlas, activity, "data/bonus1/animation/rightkey_an1.png", 216, 0, 1, 5)};
		
		superKey = new Sprite(SUPERKEY_POS_X, SUPERKEY_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(catchTextureAtlas, activity, "data/bonus1/superkey.png", 486, 0));
		superKey.setVisible(false);
		// Attached before the catches, so they are drawn over it.
		attachChild(superKey);
		
		nullKey = new Sprite(0,0, BitmapTextureAtlasTextureRegionFactory.createFromAsset(catchTextureAtlas, activity, "data/bonus1/nullbox.png", 0, 816));
		activity.getEngine().getTextureManager().loadTexture(catchTextureAtlas);
		
		for(int i=0; i<catch_arr.length; i++) {
			// All five catches share the same texture regions and differ only by their index.
			catch_arr[i] = new Catch(activity, lockTiledTexture, lockTexture, arrowsTiledTexture, volTexture, boxiniTexture, boxTiledTexture, i);
			attachChild(catch_arr[i]);
		}
		nullKey.setVisible(false);
		// Attached after the catches so it is drawn on top of them.
		attachChild(nullKey);
		
		jackPot = new CatchJackPot(activity);
		attachChild(jackPot);
	}
	
	public void Lock(){
		this.isLock = true;
	}
	public CatchJackPot getJackPot(){
		return this.jackPot;
	}
	public int getCurrentStep(){
		return step;
	}
	public void setCurrentStep(final int step){
		this.step = step;
	}
	/**
	 * Step n initialises catch n-1. Past step 5 only the counter grows.
	 */
	public void incrementStep(){
		step++;
		if(step <= catch_arr.length) catch_arr[step-1].init();
	}
	public void unLock(){
		this.isLock = false;
	}
	public boolean isLocked(){
		return this.isLock;
	}
	public Catch getCurrentCatch(){
		return catch_arr[currentCatchIndex];
	}
	public Catch getCatch(final int index){
		return catch_arr[index];
	}
	public void setCurrentCatch(final int index){
		currentCatchIndex = index;
	}
	public void attachTo(Scene scene){
		scene.attachChild(this);
	}
	public void setNullKey(final float pX, final float pY){
		nullKey.setPosition(pX, pY);
		nullKey.setVisible(true);
	}
	public void hideNullKey(){
		nullKey.setVisible(false);
	}
	/**
	 * Volumes are drawn until unused, so all five differ. They are then sorted, which puts the
	 * lowest volume on catch 0, for example 3, 12, 27, 40, 49. nextInt(100)%2 gives 0 or 1 for
	 * each catch.
	 */
	public void resetCatch(){
		Random rnd = new Random();
		String log = "";
		setCurrentStep(0);
		List<Integer> pickedVol = new ArrayList<Integer>();
		for(int i=0; i<vols.length; i++){
			catch_arr[i].hide();
			int vol = rnd.nextInt(VOL_SIZE_MAX)+1;
			while(pickedVol.contains(new Integer(vol))) vol = rnd.nextInt(VOL_SIZE_MAX)+1;
			pickedVol.add(new Integer(vol));
			vols[i] = vol;
		}
		Arrays.sort(vols);
		for(int i=0; i<vols.length; i++){
			int vol = vols[i];
			int wIndex = rnd.nextInt(100)%2;
			catch_arr[i].setWinVolume(vol, wIndex);
			log += "(catch["+i+"]:"+"["+vol+"]["+wIndex+"]) ";
		}
		// The super key is only shown here, when the activity reports one available.
		if(((GarageActivity)activity).haveSuperKey()) superKey.setVisible(true);
		incrementStep();
		Log.d("KEYBONUS", log);
	}
	public void hideCatches(){
		for(int i=0; i<vols.length; i++)
			catch_arr[i].hide();
	}
	/**
	 * Hides the sprite only when the activity reports the key was used, and returns that result.
	 */
	public boolean useSuperKey(){
		boolean res;
		if(res=((GarageActivity)activity).useSuperKey())
			superKey.setVisible(false);
		return res;
	}
}
