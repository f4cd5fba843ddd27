/*
 * Draws and runs one row of the key bonus game; index picks the row's vertical position from
 * KeyBonus's tables. The row has a lock, a key-turn animation, a lock-open animation, a value
 * plate with text, and two boxes, each hidden behind a touchable cover. setWinVolume decides which
 * box holds the prize, and init resets the row and registers the covers. A press on a cover
 * records the chosen box and whether it was the winning one. Later calls animate the opening,
 * place the key image and hide the row.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.garage.text.ImgText;

public class Catch extends Entity {
	private final BaseGameActivity activity;
	/**
	 * Индекс переключателя
	 */
	private final int index;
	/**
	 * Выигрышный индекс переключателя
	 */
	private int wIndex;
	/**
	 * Индекс открытой коробки
	 */
	private int openIndex;
	/**
	 * Коробки
	 */
	private final KeyBox[] boxes = new KeyBox[2];
	/**
	 * Стартовые коробки
	 */
	private final Sprite[] boxini = new Sprite[2];
	/**
	 * Изображение закрытого заклепками замка
	 */
	private final Sprite lock;
	/**
	 * Анимированное изображение поворота ключа
	 */
	private final AnimatedSprite arrows;
	/**
	 * Анимированное изображение открытия замка
	 */
	private final AnimatedSprite aLock;
	/**
	 * Признак выигрыша
	 */
	public boolean isWin = false;
	/**
	 * Выигрышный объём
	 */
	public int winVol = 0;
	/**
	 * Подложка выигрыша
	 */
	private final Sprite volSprite;
	/**
	 * Поле объёма в коробке
	 */
	private ImgText volTxt;
	
	public Catch(final BaseGameActivity activity,
				 final TiledTextureRegion lockTiledTexture,
				 final TextureRegion lockTexture,
				 final TiledTextureRegion arrowsTiledTexture,
				 final TextureRegion volTexture,
				 final TextureRegion[] boxiniTexture,
				 final TiledTextureRegion[] boxTiledTexture,
				 final int index){
		this.index = index;
		this.activity = activity;
		this.aLock = new AnimatedSprite(228, KeyBonus.LOCK_POS_Y[index], lockTiledTexture);
		this.arrows = new AnimatedSprite(205, KeyBonus.ARR_POS_Y[index], arrowsTiledTexture);
		this.lock = new Sprite(216, KeyBonus.LOCK_POS_Y[index], lockTexture);
		this.volSprite = new Sprite(228, KeyBonus.LOCK_POS_Y[index]+12, volTexture);
		this.volTxt = new ImgText(this.activity,"data/fonts/bonus2/bonus/",2,229, KeyBonus.LOCK_POS_Y[index]+12+4, 11);
		this.aLock.setVisible(false);
		this.arrows.setVisible(false);
		this.volSprite.setVisible(false);
		this.attachChild(this.lock);
        this.attachChild(this.arrows);
        this.attachChild(this.aLock);
        this.attachChild(this.volSprite);
        this.attachChild(this.volTxt);

		// Box b takes tiled textures b*2 and b*2+1, so boxTiledTexture needs at least four
		// entries. winVol is still 0 here; setWinVolume gives the real value later.
		for (int b=0;b<this.boxes.length;b++){
			this.boxes[b] = new KeyBox(KeyBonus.BOX_POS_X[b], KeyBonus.BOX_POS_Y[index],
									   boxTiledTexture[b*2],boxTiledTexture[b*2+1], index, this.winVol);
			this.attachChild(this.boxes[b]);
		}
		// Covers are built from boxiniTexture in order and start hidden until init shows them.
		// boxini holds two, so no more than two textures fit.
		for (int i=0;i<boxiniTexture.length;i++){
			this.boxini[i] = this.initBoxini(i,boxiniTexture[i]);
			this.boxini[i].setVisible(false);
			this.attachChild(this.boxini[i]);
		}
	}
	
	public int getWinIndex(){
		return this.wIndex;
	}
	
	public void writeVol(String txt){
		// однозначное число сдвигается вправо
		if (txt.length() < 2){
			// For example "7" is drawn at x 234 and "15" at x 229, five pixels further left.
			this.volTxt.movePosition(234, KeyBonus.LOCK_POS_Y[index]+12+4);
		}else{
			this.volTxt.movePosition(229, KeyBonus.LOCK_POS_Y[index]+12+4);
		}
		this.volTxt.writeText(txt);
	}
	
	public void writeWinVol(){
		this.writeVol(""+this.winVol);
	}
	
	/**
	 * Only the box at index gets vol and the other gets 0. For example setWinVolume(40, 1) gives
	 * boxes {0, 40} and makes position 1 the winner.
	 */
	public void setWinVolume(int vol,int index){
		this.wIndex = index;
		for (int b=0;b<this.boxes.length;b++){
			this.boxes[b].setVol((b==index)?vol:0);
			this.boxes[b].init();
		}
	}
	
	private Sprite initBoxini(final int posIndex,
							  final TextureRegion pTexture){
		return new Sprite(KeyBonus.BOX_POS_X[posIndex], KeyBonus.BOX_POS_Y[this.index], pTexture){
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    	// A press counts only while the key bonus is unlocked and its current step equals
		    	// this row's index plus one. So row 0 answers on step 1 and row 1 on step 2.
		    	if (!(((GarageActivity)SceneManager.getInstance().getActivity()).getKeyBonus().isLocked())){
		    			if (((GarageActivity)SceneManager.getInstance().getActivity()).getKeyBonus().getCurrentStep() == (index+1)){
					        if(pSceneTouchEvent.isActionDown()){
					        	((GarageActivity)SceneManager.getInstance().getActivity()).getKeyBonus().Lock();
				    			((GarageActivity)SceneManager.getInstance().getActivity()).getKeyBonus().setCurrentCatch(index);
					        	openIndex = posIndex;
					        	SceneManager.getInstance().getScene(GameType.Catch).setStatus(GameStatus.TAKE);
								// Both covers stop taking touches at once, so the row accepts a
								// single choice until init registers them again.
								for(int i=0;i<boxini.length;i++){
									SceneManager.getInstance().getScene(GameType.Catch).unregisterTouchArea(boxini[i]);
								}
								// isWin and winVol change only on a win; otherwise they keep the
								// values init set.
								if (posIndex == wIndex){
									isWin = true;
									winVol = boxes[posIndex].getVol();
								}
					        	Log.d("CATCHES", "Select catch["+index+"] openIndex["+openIndex+"] isWin["+isWin+"] winVol["+winVol+"]");
					        }
					        return true;
				    	}
		    	}
		        return true;
		    }	  
		};
	}
	
	public void animateBoxOpen(){
		this.boxini[this.openIndex].setVisible(false);
		this.boxes[this.openIndex].animate();
	}
	
	public void hideCurrent() {
		this.lock.setVisible(false);
        this.arrows.setVisible(false);
        this.aLock.setVisible(false);
        // Leaves only the value plate showing and resets both boxes, then has the key bonus hide
        // its key image.
        this.volSprite.setVisible(true);
        
        for(int i=0;i<boxini.length;i++){
        	this.boxini[i].setVisible(false);
			this.boxes[i].init();
		}
        
    	((GarageActivity)this.activity).getKeyBonus().hideNullKey();
	}
	
	public void hide() {
		this.hideCurrent();
		
		// After hideCurrent, this puts the lock back, hides the plate and clears the value text,
		// which returns the row to its idle look.
		this.lock.setVisible(true);
		this.volSprite.setVisible(false);
		this.volTxt.reset();
	}
	
	public void init(){
		Log.d("CATCHES", "init CATCH["+this.index+"] wIndex["+this.wIndex+"]");
		this.isWin = false;
		this.winVol = 0;
		this.lock.setVisible(true);
        this.arrows.setVisible(false);
        this.aLock.setVisible(false);
        this.volSprite.setVisible(false);
        this.volTxt.writeText("");
        for(int i=0;i<this.boxini.length;i++){
        	this.boxini[i].setVisible(true);
        	SceneManager.getInstance().getScene(GameType.Catch).registerTouchArea(this.boxini[i]);
		}
	}
	
	public void animateArr(){
		// The guard keeps a second call from restarting a loop that is already running. Each frame
		// lasts 500 ms and the animation repeats.
		if (!this.arrows.isAnimationRunning()){
			this.arrows.setVisible(true);
            this.arrows.animate(500, true);
		}
	}

	public void stopAnimateArr(){
		if (this.arrows.isAnimationRunning()){
			((GarageActivity)this.activity).getSManager().stop(Sounds.ARROW1);
			((GarageActivity)this.activity).getSManager().stop(Sounds.ARROW2);
            this.arrows.stopAnimation();
        }
		this.arrows.setVisible(false);
	}
	
	public void animateLock(){
		if (!this.aLock.isAnimationRunning()){
			this.aLock.setVisible(true);
            this.aLock.animate(100, false);
		}
	}
	
	public void takeKey(){
		((GarageActivity)this.activity).getKeyBonus().setNullKey(KeyBonus.BOX_POS_X[this.openIndex]+KeyBonus.NULL_SHIFT_X[this.openIndex],
																 KeyBonus.BOX_POS_Y[this.index]+6);
	}
	
	public void stopAnimateLock(){
		if (this.aLock.isAnimationRunning()){
            this.aLock.stopAnimation();
        }
		this.aLock.setVisible(false);
	}
}
