/*
 * Builds the footer message area, where every message sprite and text writer is placed at a fixed
 * footer position over the same spot, and the methods switch which one is visible. The sprites are
 * cut from a single texture atlas at fixed offsets, so the atlas must hold all five images at
 * those places. attachTo must run before anything can show. After that the game calls the show,
 * write and animate methods, several of which hide the messages they would overlap.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.garage.text.ImgText;

public class Footer {

    public static final float FOOTER_POS_X = 334;
    public static final float FOOTER_POS_Y = 510;
    
    public static final float TXT_LINE_POS_X = 400;
    public static final float TXT_LINE_POS_Y = 530;

    public static final float TXT_PRIZE_POS_X = 400;
    public static final float TXT_PRIZE_POS_Y = 514;

    public static final float TXT_DOUBLE_POS_X = 367;
    public static final float TXT_DOUBLE_POS_Y = 526;

    public static final float BONUS_POS_X = 365;
    public static final float BONUS_POS_Y = 519;

    public static final int FOOTER_MSG_SIZE_X = 120;
    public static final int FOOTER_MSG_SIZE_Y = 36;
    
    private ImgText mLine, mPrize, mDoubleTo;
    private final Sprite lineprizeSprite, doubleSprite, doubleToSprite;
    private final AnimatedSprite bonusSprite, keyBarSprite;
    private final BaseGameActivity activity;

	private boolean animationRun = false;
    
    public Footer (BaseGameActivity activity, BitmapTextureAtlas footerTextureAtlas) {
    	this.activity = activity;
    	// The message images stack down the atlas in steps of FOOTER_MSG_SIZE_Y: doubleto at y 0,
    	// lineprize at 36, double at 72, and the three-frame bonus strip at 108. The key indicator
    	// is a column of 1 by 10 tiles at x 360.
    	doubleToSprite = new Sprite(FOOTER_POS_X,FOOTER_POS_Y,BitmapTextureAtlasTextureRegionFactory.createFromAsset(footerTextureAtlas,
    			this.activity, "data/msg/doubleto.png", 0, 0));
    	lineprizeSprite = new Sprite(FOOTER_POS_X,FOOTER_POS_Y,BitmapTextureAtlasTextureRegionFactory.createFromAsset(footerTextureAtlas,
    			this.activity, "data/msg/lineprize.png", 0, FOOTER_MSG_SIZE_Y));
    	doubleSprite = new Sprite(FOOTER_POS_X,FOOTER_POS_Y,BitmapTextureAtlasTextureRegionFactory.createFromAsset(footerTextureAtlas,
    			this.activity, "data/msg/double.png", 0, FOOTER_MSG_SIZE_Y*2));
    	bonusSprite = new AnimatedSprite(FOOTER_POS_X,FOOTER_POS_Y,BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(footerTextureAtlas,
    			this.activity, "data/msg/bonus.png", 0, FOOTER_MSG_SIZE_Y*3, 3,1));
    	keyBarSprite = new AnimatedSprite(FOOTER_POS_X,FOOTER_POS_Y,BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(footerTextureAtlas,
    			this.activity, "data/msg/key_ind.png", 360, 0,1,10));
    	
    	// The three text writers share one font folder, and each sits at its own TXT position.
    	mLine = new ImgText(activity, "data/fonts/botmes/",1,TXT_LINE_POS_X,TXT_LINE_POS_Y,10);
    	mPrize = new ImgText(activity, "data/fonts/botmes/",6,TXT_PRIZE_POS_X,TXT_PRIZE_POS_Y,10);
    	mDoubleTo = new ImgText(activity, "data/fonts/botmes/",6,TXT_DOUBLE_POS_X,TXT_DOUBLE_POS_Y,10);
    	// Everything starts hidden, and later calls reveal the messages.
    	bonusSprite.setVisible(false);
    	lineprizeSprite.setVisible(false);
    	doubleSprite.setVisible(false);
    	doubleToSprite.setVisible(false);
    	keyBarSprite.setVisible(false);
    }
    
    public void attachTo(Scene scene) {
    	// Attach order sets draw order, so the key bar, attached last, is drawn above the rest.
    	scene.attachChild(lineprizeSprite);
    	scene.attachChild(mLine);
    	scene.attachChild(mPrize);
    	scene.attachChild(doubleToSprite);
    	scene.attachChild(mDoubleTo);
    	scene.attachChild(doubleSprite);
    	scene.attachChild(bonusSprite);
    	scene.attachChild(keyBarSprite);
    }
    
    public void showDoubleTo() {
    	doubleSprite.setVisible(false);    	
    	doubleToSprite.setVisible(true);
    }
    
    public void showDouble() {
    	this.stopAnimateKeyBar();
    	this.stopAnimateBonus();
    	doubleSprite.setVisible(true);
    }

    public void animateBonus() {
    	// The key bar shares the bonus position, so it is stopped first. A bonus animation that is
    	// already running is left as it is rather than restarted.
    	this.stopAnimateKeyBar();
    	if (!bonusSprite.isAnimationRunning()) {
        	if( !bonusSprite.isVisible() ) bonusSprite.setVisible(true);
        	// Each of the three frames is shown for 1500 ms, and the cycle loops until
        	// stopAnimateBonus is called.
        	bonusSprite.animate(1500,true);    		
    	}
    }
    
    public void stopAnimateBonus() {
    	if( bonusSprite.isAnimationRunning() ) bonusSprite.stopAnimation();
    	bonusSprite.setVisible(false);
    }
    public void animateKeyBar(int LastTileIndex) {
    	if (!keyBarSprite.isAnimationRunning()) {
        	if ( !keyBarSprite.isVisible() ) keyBarSprite.setVisible(true);
        	// Makes one 100 ms entry for each frame from 0 to LastTileIndex and plays them once.
        	// For example, LastTileIndex 4 gives five frames over 500 ms and stops on frame 4. The
        	// strip has ten tiles, so LastTileIndex stays within 0..9.
        	long[] pDurations = new long[LastTileIndex+1];
        	for (int i=0;i<pDurations.length;i++) pDurations[i]=100;
        	Log.d("FOOTER","animate KeyBar pDurations.length="+pDurations.length+" LastTileIndex["+LastTileIndex+"]");
        	keyBarSprite.animate(pDurations,0,LastTileIndex,false);
    	}
    }

    public void stopAnimateKeyBar() {
    	if (keyBarSprite.isAnimationRunning()) keyBarSprite.stopAnimation();
    	keyBarSprite.setVisible(false);
    }

    public void setKeyBar(int tIndex) {
    	// Shows one fixed key bar tile, 0..9, without starting an animation.
    	keyBarSprite.setCurrentTileIndex(tIndex);
    	if ( !keyBarSprite.isVisible() ) keyBarSprite.setVisible(true);
    }
    
    public void showBonus() {
    	bonusSprite.setCurrentTileIndex(0);
    	bonusSprite.setVisible(true);
    }
    
    public void writeLinePrize(String line, String prize) {
    	// Hides the key bar, bonus, double and doubleTo messages, so that of this class's sprites
    	// only the line/prize panel stays visible.
    	this.stopAnimateKeyBar();
    	this.stopAnimateBonus();
    	doubleSprite.setVisible(false);    	
    	doubleToSprite.setVisible(false);
    	if (!lineprizeSprite.isVisible()) lineprizeSprite.setVisible(true);
    	mLine.writeText(line);
    	mPrize.writeText(prize);
    }

    public void writeDoubleTo(String double_to) {
    	doubleSprite.setVisible(false);
    	if (!doubleToSprite.isVisible()) doubleToSprite.setVisible(true);
    	mDoubleTo.writeText(double_to);
    }
}
