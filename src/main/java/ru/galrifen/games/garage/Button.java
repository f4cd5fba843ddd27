/*
 * Models one on-screen button as three stacked sprites plus an invisible touch rectangle, and puts
 * the game's button logic in the touch handler. A press on an active button shows the pushed
 * sprite and acts on its type right away: Bet and Lines step the activity's bet fields, while
 * Start either spins the reels or ends the card scene. A release on a pushed button refreshes the
 * main-screen text, collects any pending win, and decides whether the button returns to active or
 * inactive. Button state lives only in which sprite is visible, so isActive and isPush read it
 * back from there.
 */
package ru.galrifen.games.garage;

import android.app.Activity;
import android.util.Log;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import ru.galrifen.games.garage.Buttons.BTNType;

public class Button {
	
	/**
	 * All three sprites share one position; exactly one is visible at a time, and that visible
	 * sprite is the button's state.
	 */
	protected final Sprite 	mSpriteActive;
	protected final Sprite 	mSpriteInactive;
	protected final Sprite	mSpritePush;
	/**
	 * Shifted 2 px right of the sprites and never drawn; it only catches touches.
	 */
	protected final Rectangle mPushArea;
	protected BTNType 		mButtonType;
	protected Activity		activity;
	protected int index;
	
	public BTNType getButtonType() {
		return this.mButtonType;
	}
	
	public Button(BTNType btnType, int i, float startX, float startY, float length, float height,
													TextureRegion btnActive, TextureRegion btnPush, TextureRegion btnInactive, final Activity activity) {
		mButtonType = btnType;
		index = i;
		this.activity = activity;
		mPushArea = new Rectangle(startX+2,startY,length,height) {
			
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press counts only when the active sprite is visible, so inactive and already
				// pushed buttons ignore it.
				if(Button.this.isActive() && pSceneTouchEvent.isActionDown()) {
					Button.this.setPush();
					Log.d("Buttons", "Button["+Button.this.getButtonType()+"] DOWN");
					
					if( Button.this.mButtonType == BTNType.Bet ) {
						((GarageActivity) activity).getSManager().play(Sounds.BETPRESS);
						((GarageActivity) activity).getLines().hideWin();
						((GarageActivity) activity).getLines().showSelected();
						

						// Bet per line steps 1,2,…,10 one at a time, then 10→15→20→25, and wraps
						// 25→1; total bet is then recomputed as bet per line times lines.
						if(((GarageActivity) activity).mBetPerLine == 25)
							((GarageActivity) activity).mBetPerLine = 1;
						else
							if(((GarageActivity) activity).mBetPerLine >= 10)
								((GarageActivity) activity).mBetPerLine += 5;
							else
								((GarageActivity) activity).mBetPerLine++;
	
						((GarageActivity) activity).mTotalBet = ((GarageActivity) activity).mBetPerLine * ((GarageActivity) activity).mLinePlay;
						((GarageActivity) activity).getText().writeBetPerLine((""+((GarageActivity) activity).mBetPerLine));
					}
					
					if( Button.this.mButtonType == BTNType.Lines ) {
						// From 1 the line count cycles 1,3,5,7,9,1; a value below 1 resets to 1.
						if(((GarageActivity) activity).mLinePlay == 9)
							((GarageActivity) activity).mLinePlay = 1;
						else
							if(((GarageActivity) activity).mLinePlay >= 1)
								((GarageActivity) activity).mLinePlay += 2;
							else
								((GarageActivity) activity).mLinePlay = 1;

						((GarageActivity) activity).getSManager().playLine( ((GarageActivity) activity).mLinePlay);
						((GarageActivity) activity).mTotalBet = ((GarageActivity) activity).mBetPerLine * ((GarageActivity) activity).mLinePlay;
						((GarageActivity) activity).getLines().selectLines(((GarageActivity) activity).mLinePlay);
					}
					
					if( Button.this.mButtonType == BTNType.Start ) {
						switch(SceneManager.getInstance().getCurrentType()) {
							case Main:
							    ((GarageActivity) activity).takePrize(); 
								((GarageActivity) activity).payCredit();
								
								((GarageActivity) activity).getText().writeCredit();
								((GarageActivity) activity).getText().writeLinePlay();
								
								// Deactivate hides every button, including this one, so setPush
								// runs after it to keep this button pressed for the release
								// branch.
								if(((GarageActivity) activity).getReels().status == ReelsStatus.READY ) {
									((GarageActivity) activity).getButtons().Deactivate();
									Button.this.setPush();
									((GarageActivity) activity).mReels.animateReels();
								}
								break;
							case Cards:
								// In the card scene, Start only moves a READY scene to EXIT.
								if(SceneManager.getInstance().getCurrentScene().status == GameStatus.READY )						
									SceneManager.getInstance().getCurrentScene().setStatus(GameStatus.EXIT); 
								break;
							default:
								break;
						}
					}
					
				}
				// Release is handled only while the push sprite is showing, which blocks releases
				// with no matching accepted press.
				if(Button.this.isPush() && pSceneTouchEvent.isActionUp()) {
					switch(SceneManager.getInstance().getCurrentType()) {
						case Main:
							((GarageActivity) activity).getText().writeTotalBet();
							((GarageActivity) activity).getText().writeLinePlay();
							((GarageActivity) activity).getLines().hideWin();

							// Any button except Double banks a pending win and disables Double,
							// since once the win is collected it can no longer be doubled.
							if(Button.this.mButtonType != BTNType.Double)
								if(((GarageActivity) activity).mWin > 0) {
									((GarageActivity) activity).takePrize();
									((GarageActivity) activity).getText().writeCredit();
									((GarageActivity) activity).getButtons().Deactivate(BTNType.Double);
								}
							if(((GarageActivity) activity).mTotalBet > 0)
								((GarageActivity) activity).getButtons().Activate(BTNType.Start);
	
							// A button released while the reels spin stays inactive; this
							// overrides the Activate(Start) just above for Start itself.
							if(((GarageActivity) activity).getReels().status == ReelsStatus.RUN)
								Button.this.setInactive();
							else
								Button.this.setActive();
							
							// Double changes scene only after its release has reset its sprites.
							if(Button.this.mButtonType == BTNType.Double)
								SceneManager.getInstance().setScene(GameType.Cards);
						default:
							break;
					}
					Log.d("Buttons", "Button["+Button.this.getButtonType()+"] UP");
				}
				// The event is always reported as handled, whatever the branch.
				return true;
			}
		};

		mPushArea.setVisible(false);
		mSpriteActive = new Sprite(startX, startY, btnActive);
		mSpritePush = new Sprite(startX, startY, btnPush);
		mSpriteInactive = new Sprite(startX, startY, btnInactive);
		this.setActive();
		Log.d("Buttons", "Button["+this.getButtonType()+"] created");        
	}
	public void setActive() { 
		mSpriteActive.setVisible(true);
		mSpritePush.setVisible(false);
		mSpriteInactive.setVisible(false);
	}
	public void setPush() { 
		mSpriteActive.setVisible(false);
		mSpritePush.setVisible(true);
		mSpriteInactive.setVisible(false);
	}
	public void setInactive() {
		mSpriteActive.setVisible(false);
		mSpritePush.setVisible(false);
		mSpriteInactive.setVisible(true);
	}
	
	public void attachTo(Scene scene) {
		if(!mSpriteActive.hasParent())
			scene.attachChild(mSpriteActive);
		if(!mSpritePush.hasParent())
			scene.attachChild(mSpritePush);
		if(!mSpriteInactive.hasParent())
			scene.attachChild(mSpriteInactive);
		if(!mPushArea.hasParent())
			scene.attachChild(mPushArea);
	}
	/**
	 * Pushed means neither the active nor the inactive sprite shows, as set by setPush.
	 */
	public boolean isPush() {
		return !mSpriteActive.isVisible() && !mSpriteInactive.isVisible() ;
	}
	public boolean isActive() {
		return mSpriteActive.isVisible();
	}
	/**
	 * Only the hidden rectangle is registered; the sprites themselves take no touches.
	 */
	protected void registerTouch(Scene scene) {
		scene.registerTouchArea(mPushArea);
		}	
}
