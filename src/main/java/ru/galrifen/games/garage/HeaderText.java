/*
 * Builds the top status strip of the slot screen: image-based number labels for credit, total bet,
 * lines played and bet per line, plus a hidden "win" picture. The constructor only prepares the
 * win sprite; initTextObjects must run before any write method, or the label fields are still
 * null. The no-argument write methods read the current value from the GarageActivity passed in and
 * forward it to the String overloads. The lines-played label doubles as the win display, and the
 * win sprite's visibility records which of the two it is showing.
 */
package ru.galrifen.games.garage;

import android.graphics.Typeface;
import android.util.Log;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontLibrary;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.garage.text.ImgText;

public class HeaderText extends Entity{
	public final static float TOTAL_BET_POS_X = 106;
	public final static float TOTAL_BET_POS_Y = 199;
	public final static float LINE_PLAY_POS_X = 240;
	public final static float LINE_PLAY_POS_Y = 199;
	public final static float CREDIT_POS_X = 385;
	public final static float CREDIT_POS_Y = 199;
	public final static float BPL_TXT_POS_X1 = 4;
	public final static float BPL_TXT_POS_X2 = 461;
	public final static float BPL_TXT_POS_Y = 230;
	public final static int FONT_SIZE = 15;
	public final static int FONT_SIZE_SMALL = 13;
	public final static float WIN_POS_X = 182;
	public final static float WIN_POS_Y = 203;
	
	/**
	 * Static, so every HeaderText shares one library, and each new instance replaces it with a
	 * fresh one.
	 */
	private static FontLibrary mFontLib;
	public FontLibrary getFontLibrary() {
		return mFontLib;
	}
	public void setFontLibrary(final FontLibrary pFontLibrary) {
		mFontLib = pFontLibrary;
	}	
	/**
	 * Needs a library already in place, from the constructor or setFontLibrary. A font stored
	 * under an existing id takes that slot.
	 */
	public void addFont(final BitmapTextureAtlas fontTextureAtlas, int id, int size, int color){
		mFontLib.put(id, new Font(fontTextureAtlas, Typeface.create(Typeface.MONOSPACE, Typeface.BOLD ), size, true, color));
	}
	
	private final BaseGameActivity activity;
	
	private ImgText mValue;
	private ImgText mBet1;
	private ImgText mBet2;
	private ImgText mCredit;
	private ImgText mTotalBet;
	private ImgText mLinePlay;
	private final Sprite winSprite;
	
	public HeaderText(final BaseGameActivity activity, final BitmapTextureAtlas textTextureAtlas){
		this.activity = activity;
		mFontLib = new FontLibrary(2);
		mValue = null;
		mBet1 = null;
		mBet2 = null;
		mLinePlay = null;
		// Cut from the caller's atlas at its origin and kept hidden until writeWin shows it.
		winSprite = new Sprite(WIN_POS_X, WIN_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(textTextureAtlas, activity, "data/msg/win.png", 0, 0));
		winSprite.setVisible(false);
		attachChild(winSprite);
	}
	
	public void initTextObjects(){
		mBet1 = new ImgText(activity, "data/fonts/bet/", 2, BPL_TXT_POS_X1, BPL_TXT_POS_Y, 8);
		mBet2 = new ImgText(activity, "data/fonts/bet/", 2, BPL_TXT_POS_X2, BPL_TXT_POS_Y, 8);
		mCredit = new ImgText(activity, "data/fonts/back/", 6, CREDIT_POS_X, CREDIT_POS_Y, 12);
		mTotalBet = new ImgText(activity, "data/fonts/back/", 3, TOTAL_BET_POS_X, TOTAL_BET_POS_Y, 12);
		mLinePlay = new ImgText(activity, "data/fonts/back/", 6, LINE_PLAY_POS_X, LINE_PLAY_POS_Y, 12); 
		
		attachChild(mTotalBet);
		attachChild(mCredit);
		attachChild(mBet1);
		attachChild(mBet2);
		attachChild(mLinePlay);
		
	}
	
	public void attachTo(Scene scene){
		scene.attachChild(this);
	}
	
	public void writeCredit(final String text){
		mCredit.writeText(text);
	}
	
	/**
	 * Casts the activity, so it only works when the activity given to the constructor is a
	 * GarageActivity.
	 */
	public void writeCredit(){
		writeCredit(""+((GarageActivity)this.activity).mCredit);
	}

	public void writeTotalBet(final String text){
		mTotalBet.writeText(text);
	}
	
	public void writeTotalBet(){
		writeTotalBet(""+((GarageActivity)this.activity).mTotalBet);
	}

	/**
	 * The same value goes to both bet labels, at the left and right edges (x 4 and 461) on row
	 * 230.
	 */
	public void writeBetPerLine(final String text){
		Log.d("TEXT", "writeBetPerLine["+text+"]");
		mBet1.writeText(text);
		mBet2.writeText(text);
	}
	
	/**
	 * This shares the mLinePlay label with writeWin, so the win picture is hidden to show the
	 * field now holds the line count.
	 */
	public void writeLinePlay(final String text){
		mLinePlay.writeText(text);
		if(winSprite.isVisible())
			winSprite.setVisible(false);;
	}

	public void writeLinePlay(){
		writeLinePlay(""+((GarageActivity)this.activity).mLinePlay);
	}

	/**
	 * Overwrites the lines-played label and shows the win picture beside it.
	 */
	public void writeWin(final String text){
		mLinePlay.writeText(text);
		if(!winSprite.isVisible())
			winSprite.setVisible(true);;
	}
	
	public void writeWin(){
		writeWin(""+((GarageActivity)this.activity).mWin);
	}

	/**
	 * Changes only the digits and leaves the win picture as it is.
	 */
	public void writeWinSimple(final String text){
		mLinePlay.writeText(text);
	}
}
