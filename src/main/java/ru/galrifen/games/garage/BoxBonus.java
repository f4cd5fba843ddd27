/*
 * Builds and runs a five-box bonus round: the constructor packs every bonus image into one
 * 1024x1024 texture atlas, and resetBoxes deals a fresh row of boxes, each losing or holding a
 * weighted random volume. Callers then pick a box with setCurrentBox, play the explosion with
 * animateExpl, judge it with checkWin, and tear the row down with clearOld. The boxes array, the
 * current index, a step counter and a lock flag are shared state across these calls. resetBoxes
 * must run before any method that reads boxes, because the array holds nulls until then.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class BoxBonus extends Entity {
	/**
	 * Prize index to volume; the same index selects prizeAnimTexture, and index minus one selects
	 * openBoxTexture.
	 */
	private final int[] volTypes 			= new int[9];
	/**
	 * Draw pool of exactly 51 slots, filled in the constructor: 14 ones, 10 twos, 8 threes, 6
	 * fives, 4 tens, 4 fifteens, 3 twenties and 2 twenty-fives; it holds no zero.
	 */
	private final int[] volPrototype 		= new int [51];
	
	public static final float MENT_POS_X = 23f;
	public static final float MENT_POS_Y = 317f;
	public static final float MENT_SHIFT_X = 74f;
	
	public static final float PRIZE_POS_X = 23f;
	public static final float PRIZE_POS_Y = 402f;
	public static final float PRIZE_SHIFT_X = 76f;

	public static final float BOX_POS_X = 23f;
	public static final float BOX_POS_Y = 401f;
	public static final float BOX_SHIFT_X = 76f;

	public static final int MENT_SIZE_X = 132;
	public static final int MENT_SIZE_Y = 1008;
	public static final int PRIZE_SIZE_X = 108;
	public static final int PRIZE_SIZE_Y = 420;
	public static final int BOX_SIZE_Y = 84;
	
	private final BitmapTextureAtlas 		boxTextureAtlas;
	private final TiledTextureRegion[] 		prizeAnimTexture = new TiledTextureRegion[10];
	private final TextureRegion[] 			openBoxTexture = new TextureRegion[8];
	private final TextureRegion 			boxTexture;
	private final TextureRegion 			volTexture;

	/**
	 * Stays all null until resetBoxes fills it.
	 */
	private Box[] 			boxes 				= new Box[5];
	/**
	 * The -1 default is out of range, so getCurrentBox and checkWin need setCurrentBox(0..4)
	 * first.
	 */
	private int				currentBoxIndex 	= -1;
	private int				step 				= 0;
	private boolean			isLock 				= false;
	
	private AnimatedSprite boxExpl;
	
	public BoxBonus(BaseGameActivity activity) {
		// volume 0 marks an empty (losing) box
		this.volTypes[0] = 0;
		this.volTypes[1] = 1;
		this.volTypes[2] = 2;
		this.volTypes[3] = 3;
		this.volTypes[4] = 5;
		this.volTypes[5] = 10;
		this.volTypes[6] = 15;
		this.volTypes[7] = 20;
		this.volTypes[8] = 25;
		
		// i is the pool write cursor; k and j later act as the atlas x and y cursors.
		int i = 0; 
		int j = 0;
		int k = 0;

		// weighted pool: the more often a volume repeats, the likelier it is drawn
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 1;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 2;
		this.volPrototype[i++] = 3;
		this.volPrototype[i++] = 3;
		this.volPrototype[i++] = 3;
		this.volPrototype[i++] = 3;
		this.volPrototype[i++] = 3;
		this.volPrototype[i++] = 3;
		this.volPrototype[i++] = 3;
		this.volPrototype[i++] = 3;
		this.volPrototype[i++] = 5;
		this.volPrototype[i++] = 5;
		this.volPrototype[i++] = 5;
		this.volPrototype[i++] = 5;
		this.volPrototype[i++] = 5;
		this.volPrototype[i++] = 5;
		this.volPrototype[i++] = 10;
		this.volPrototype[i++] = 10;
		this.volPrototype[i++] = 10;
		this.volPrototype[i++] = 10;
		this.volPrototype[i++] = 15;
		this.volPrototype[i++] = 15;
		this.volPrototype[i++] = 15;
		this.volPrototype[i++] = 15;
		this.volPrototype[i++] = 20;
		this.volPrototype[i++] = 20;
		this.volPrototype[i++] = 20;
		this.volPrototype[i++] = 25;
		this.volPrototype[i++] = 25;

		// Number of tile rows in each prize animation strip: 6 for the losing one, 5 for the
		// others.
		int k2 = 0;
		this.boxTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Worked layout: index 0 sits alone at (0,0) and moves k by 132; pairs then share a
		// 108-wide column, the odd index at y 0 and the even one at y 420, giving (132,0),
		// (132,420), (240,0) … (456,420), with k ending at 564.
		for(i = 0; i< volTypes.length; i++) {
			if(i==0)
				k2= 6;
			else
				k2 = 5;
			
			this.prizeAnimTexture[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.boxTextureAtlas, activity, "data/bonus2/animation/"+volTypes[i]+".png", k, j, 1, k2);
			switch(i) {
			case 0:
				k+=(i%2 > 0 ? 0 : MENT_SIZE_X);
				break;
				default:
				k+=(i%2 > 0 ? 0 : PRIZE_SIZE_X);
			}
			// Even indices reset j to the top and odd indices drop it to 420, so the next region
			// stacks under the previous one.
			j=(i%2 > 0 ? PRIZE_SIZE_Y : 0);
		}
		// Lands at (564,0) and reuses the k2 of 5 left by the last loop pass.
		this.prizeAnimTexture[9] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.boxTextureAtlas, activity, "data/bonus2/animation/explbox.png", k, j, 1, k2);
		
		// Shares the 564 column with the explosion strip, at y 420, with the red bar below it at y
		// 504.
		this.boxTexture 	= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.boxTextureAtlas, activity, "data/bonus2/symbols/box.png", k, PRIZE_SIZE_Y);
		this.volTexture 	= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.boxTextureAtlas, activity, "data/bonus2/redbar.png", k, 504);
		// Moves to column 672, where the eight open-box symbols stack 84 pixels apart, from y 0 to
		// 588.
		k+= PRIZE_SIZE_X;
		for(i=0; i<openBoxTexture.length; i++)
			this.openBoxTexture[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.boxTextureAtlas, activity, "data/bonus2/symbols/"+i+".png", k, i*BOX_SIZE_Y);
		

		// Loaded only after every region is placed, so the whole atlas goes up in one texture.
		activity.getEngine().getTextureManager().loadTexture(this.boxTextureAtlas);
		
		// A single explosion sprite, a child of this entity, which animateExpl moves onto
		// whichever box is chosen.
		boxExpl = new AnimatedSprite(0,0,prizeAnimTexture[9]);
		boxExpl.setVisible(false);
		this.attachChild(boxExpl);
	}

	public void Lock(){ this.isLock = true;  }
	public int getCurrentStep() { return step; }
	public void setCurrentStep(int i) { this.step = i; }
	public void incrementStep() { step++; }
	public void unLock() {this.isLock =false; }
	public boolean isLocked() {return this.isLock; }

	/**
	 * Places the explosion over slot index (x = 23 + 76*index, y = 402), hides that box's initial
	 * sprite and plays the strip once at 100 ms per frame without looping.
	 */
	public void animateExpl(int index) {
		boxExpl.setPosition(BOX_POS_X+index*BOX_SHIFT_X, BOX_POS_Y+1);
		boxes[index].getBoxIni().setVisible(false);
		boxExpl.setVisible(true);
		boxExpl.animate(100,false);
	}
	public void animateExpl() { animateExpl(getCurrentBoxIndex()); }
	public void stopAnimateExpl() { boxExpl.stopAnimation();boxExpl.setVisible(false); }
	
	public void attachTo(Scene scene) { scene.attachChild(this); }
	/**
	 * Each slot must already hold a Box, so resetBoxes has to run first; the step counter also
	 * returns to 0.
	 */
	public void clearOld() {
		for(int i=0;i<boxes.length;i++)
			boxes[i].detachFrom(SceneManager.getInstance().getCurrentScene(), i);
		setCurrentStep(0);
	}
	public void resetBoxes() {
		Random rnd = new Random();
		String log = "";
		int randIndex;
		int volIndex;
		List<Integer> pickedBoxIndex = new ArrayList<Integer>();
		// Draws 0, 1 or 2 losing boxes for this round.
		int failCnt = rnd.nextInt(3);
		
		Log.d("ROPES","init fails="+failCnt);
		for(int i=failCnt;i>0;i--) {
			randIndex = rnd.nextInt(boxes.length);
			// Rejection sampling keeps the losing slots distinct; with at most 2 of 5 taken, the
			// loop ends quickly.
			while (pickedBoxIndex.contains(new Integer(randIndex)))
				randIndex = rnd.nextInt(boxes.length);
			pickedBoxIndex.add(new Integer(randIndex));
			// Losing boxes get volume 0 and the losing animation, and sit at MENT_POS_Y rather
			// than PRIZE_POS_Y.
			boxes[randIndex] = new Box(BOX_POS_X+randIndex*BOX_SHIFT_X,MENT_POS_Y,this.prizeAnimTexture[0], this.boxTexture, this.volTexture, null, randIndex, 0);
		}
		for(int i=0;i<boxes.length;i++) {
			if(!pickedBoxIndex.contains(new Integer(i))) {
				// Weighted draw: a random pool slot gives a volume, so 1 comes up with chance
				// 14/51 and 25 with chance 2/51.
				randIndex = rnd.nextInt(this.volPrototype.length);
				int vol = this.volPrototype[randIndex];
				for(volIndex = 0; volIndex < volTypes.length; volIndex++) {
					if(volTypes[volIndex] == vol) {
						// The found volIndex is never 0 because the pool holds no zero, so
						// openBoxTexture[volIndex-1] stays within 0..7.
						boxes[i] = new Box(BOX_POS_X+i*BOX_SHIFT_X,PRIZE_POS_Y,this.prizeAnimTexture[volIndex], this.boxTexture, this.volTexture, this.openBoxTexture[volIndex-1], i, vol);
						break;
					}
				}
			}
		}
		// Every box starts hidden, joins the current scene and becomes touchable on the Box scene;
		// the log lists volumes as "v0,v1,…,v4".
		for(Box b : this.boxes) {
			b.setVisible(false);
			b.attachTo(SceneManager.getInstance().getCurrentScene());
			SceneManager.getInstance().getScene(GameType.Box).registerTouchArea(b);
			log +=(b.getIndex() == boxes.length-1 ? b.getVolume() : b.getVolume()+",");
		}
		// Opens the round for input and advances the step counter once per deal.
		this.unLock();
		this.incrementStep();
		Log.d("BOXBONUS",log+" lock["+this.isLocked()+"] step["+this.getCurrentStep()+"]");
	}
	public Box getBox(int index) { return this.boxes[index]; }
	public Box getCurrentBox() { return this.boxes[currentBoxIndex]; }
	public void setCurrentBox(int index) { this.currentBoxIndex = index; }
	/**
	 * A volume of 0 means the losing box; any other volume counts as a win.
	 */
	public GameStatus checkWin() { return( this.getCurrentBox().getVolume() == 0 ? GameStatus.LOOSE : GameStatus.WIN); }
	public int getCurrentBoxIndex() { return this.currentBoxIndex; }
	
}
