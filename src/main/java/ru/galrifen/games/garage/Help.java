/*
 * Shows a six-page help screen with three invisible touch zones along the bottom for previous,
 * close and next. Page images are packed into one texture atlas, and only page 0 is visible at
 * first. initNavigation must be called with the scene so the zones receive touches. currentIndex
 * records the visible page, and backGame stores a game type that callers can read back.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Help extends Entity{
	public final static float NAVI_WIDTH = 102;
	public final static float NAVI_HEIGHT = 50;
	public final static float NAVI_POS_Y = 504;
	public final static float[] NAVI_POS_X = { 25, 188, 352 };
	
	private final int help_cnt = 6;
	protected final Sprite[] helps = new Sprite[help_cnt];
	private final int HELP_SIZE_X = 480, HELP_SIZE_Y = 360;
	private final BitmapTextureAtlas helpTextureAtlas;
	
	protected final Rectangle[] navigateAreas = new Rectangle[3];
	public int currentIndex = 0;
	private GameType backGame = GameType.Main;
	public Help(final BaseGameActivity activity){
		helpTextureAtlas = new BitmapTextureAtlas(1024, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		int pX=0, pY=0;
		// Pages go into the atlas in pairs. pX alternates 0 and 480, and pY grows by 360 on each
		// odd index. So page 1 sits at (480,360), page 2 at (0,360), page 5 at (480,1080), all
		// within the 1024x2048 atlas.
		for(int i=0; i<helps.length; i++){
			pX = (i % 2)*HELP_SIZE_X;
			pY += (i % 2)*HELP_SIZE_Y;
			Log.d("HELP", "INIT pX["+pX+"] pY["+pY+"]");
			helps[i] = new Sprite(0, 199, BitmapTextureAtlasTextureRegionFactory.createFromAsset(helpTextureAtlas, activity, "data/help/"+i+".png", pX, pY));
			if(i!=0) helps[i].setVisible(false);
		}
		
		activity.getEngine().getTextureManager().loadTexture(helpTextureAtlas);
		
		for(int i=0; i<navigateAreas.length; i++){
			navigateAreas[i] = createNavigation(i);
			// Hidden, yet still touchable once registered. Visibility affects only drawing.
			navigateAreas[i].setVisible(false);
		}
		
		for(int i=0; i<helps.length; i++)	attachChild(helps[i]);	
		for(int i=0; i<navigateAreas.length; i++)  attachChild(navigateAreas[i]);
	}
	
	public void setBackGame(final GameType gType){
		this.backGame = gType;
	}
	public GameType getBackGame(){
		return this.backGame;
	}
	
	public void initNavigation(final Scene scene){
		for(int i=0; i<navigateAreas.length; i++)	scene.registerTouchArea(navigateAreas[i]);
	}
	
	private Rectangle createNavigation(final int index){		
		return new Rectangle(NAVI_POS_X[index], NAVI_POS_Y, NAVI_WIDTH, NAVI_HEIGHT){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				// Acts on release only. It hides the current page, changes the index, then shows
				// the page at the new index. Close leaves the index unchanged, so the same page is
				// shown again.
				if(pSceneTouchEvent.isActionUp()){
					helps[currentIndex].setVisible(false);
					switch(index){
					case 0:
						// Previous wraps from page 0 to the last page, and next wraps from the
						// last page back to 0.
						if(currentIndex==0) currentIndex=helps.length-1;
						else				currentIndex--;
						break;
					case 1:
						SceneManager.getInstance().getScene(GameType.Help).setStatus(GameStatus.EXIT);
						break;
					case 2:
						if(currentIndex==helps.length-1) currentIndex=0;
						else							 currentIndex++;
						break;
					}
					helps[currentIndex].setVisible(true);
				}
				// Every touch on a zone, down or move included, is reported as handled.
				return true;
			}
		};
	}
}
