/*
 * Keeps one progressive jackpot meter for a bet type of 10, 15 or 20. The meter is a stack of up
 * to five indicator sprites plus a number showing the accumulated win. State is saved to a private
 * file named "jackpot" followed by the type, as two lines: volume, then win. The constructor reads
 * that file and shows the restored indicators. increment and cleanVol change the state, redraw the
 * number and save again.
 */
package ru.galrifen.games.garage;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.garage.text.ImgText;

public class JackPot extends Entity{
	/**
	 * Upper bound on volume and the number of indicator slots.
	 */
	private final int max_volume = 5;
	public static int IND_SIZE_Y = 18;
	private final float[] volPosX = { 156, 228, 300 };
	private final float volPosY = 367;
	private final float[] txtPosX = { 140, 212, 284 };
	private final float txtPosY = 275;
	private final int TXT_ZERO_SHIFT_X = 22;
	
	public int type = 0;
	public int win = 0;
	private int volume = 0;
	private float iniTxtX = -100;
	private final Sprite[] indicators = new Sprite[max_volume];
	private final BitmapTextureAtlas indTextureAtlas;
	private ImgText tWin = null;
	private final BaseGameActivity activity;

	public JackPot(final BaseGameActivity activity, final int type){
		this.activity = activity;
		this.type = type;
		indTextureAtlas = new BitmapTextureAtlas(32, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		float posX = -100;
		float tposX = -100;
		// The type picks the column. Any other type keeps x at -100.
		switch(type){
		case 10:
			posX = volPosX[0];
			tposX = txtPosX[0];
			break;
		case 15:
			posX = volPosX[1];
			tposX = txtPosX[1];
			break;
		case 20:
			posX = volPosX[2];
			tposX = txtPosX[2];
			break;
		}
		iniTxtX = tposX;
		// Indicator 0 uses the type's own image. The rest each load ind.png into the atlas at
		// their own row: 24, 42, 60, 78. On screen they stack upward 18 px apart from y 367.
		indicators[0] = new Sprite(posX, volPosY, BitmapTextureAtlasTextureRegionFactory.createFromAsset(indTextureAtlas, activity, "data/bonus2/"+type+".png", 0, 0));
		for(int i=1; i<indicators.length; i++)
			indicators[i] = new Sprite(posX, volPosY-IND_SIZE_Y*i, BitmapTextureAtlasTextureRegionFactory.createFromAsset(indTextureAtlas, activity, "data/bonus2/ind.png", 0, (IND_SIZE_Y*(i-1))+24));
		
		tWin = new ImgText(activity, "data/fonts/bonus2/bonus/", 5, tposX, txtPosY, 11);
		
		activity.getEngine().getTextureManager().loadTexture(indTextureAtlas);
		
		for(int i=0; i<indicators.length; i++){
			indicators[i].setVisible(false);
			attachChild(indicators[i]);
		}
		attachChild(tWin);
		
		// Restores volume and win from the file before set() makes the restored number of
		// indicators visible. The win number is not redrawn here.
		readJackPot(this.type);
		
		set();
	}
	
	public void attachTo(final Entity pEntity){
		pEntity.attachChild(this);
	}
	
	/**
	 * The number is moved only when volume is below 2. At volume 0 it shifts 22 px right, so type
	 * 10 gives x 162 at volume 0 and 140 at volume 1. From volume 2 on, its last position stays.
	 */
	public void writeWin(){
		float posX = iniTxtX;
		if(volume==0) posX = posX + TXT_ZERO_SHIFT_X;
		if(volume<2) tWin.movePosition(posX, txtPosY);
		tWin.writeText(""+this.win);
	}
	
	/**
	 * Only turns indicators on, from 0 to volume-1. Any already visible above that stay visible.
	 */
	public void set(final int volume, final int win){	
		this.volume = volume;
		this.win = win;
		for(int i=0; i<volume; i++)	indicators[i].setVisible(true);
	}
	public void set(){
		set(volume, win);
	}
	
	/**
	 * Each step below the maximum lights the next indicator, plays a sound, adds type*inputVol to
	 * win, then redraws and saves. With type 15 and inputVol 2, each step adds 30. Returns the win
	 * only once volume reaches 5, and keeps returning it on later calls until cleanVol.
	 */
	public int increment(final int inputVol){
		if(volume<max_volume){
			volume++;
			indicators[volume-1].setVisible(true);
			((GarageActivity)SceneManager.getInstance().getActivity()).getSManager().play(Sounds.INDADD);
			win += type*inputVol;
			writeWin();
			saveJackPot();
		}
		return (volume==max_volume)? win:0;
	}
	/**
	 * Resets volume and win to zero, hides all indicators, then redraws and saves, so the file
	 * also holds zeros.
	 */
	public void cleanVol(){
		volume = 0;
		for(int i=0; i<indicators.length; i++)	indicators[i].setVisible(false);
		win = 0;
		writeWin();
		saveJackPot();
	}
	
	/**
	 * A missing file keeps the current values. If parsing fails after the first line, the new
	 * volume is kept while win stays as it was.
	 */
	public void readJackPot(final int type) {
		try {
			FileInputStream fis = activity.openFileInput("jackpot" + type);
			DataInputStream in = new DataInputStream(fis);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			volume = Integer.parseInt(br.readLine());
			win = Integer.parseInt(br.readLine());
			in.close();
			Log.d("ACTIVITY", "JackPot[" + type+ "] restored from SCORE_FILE[" + "jackpot" + type + "]");
		} catch (FileNotFoundException e) {
			Log.d("ACTIVITY", "SCORE_FILE[" + "jackpot" + type + "] was not stored.");
		} catch (Exception e) {
			Log.w("ACTIVITY", "Can't read SCORE_FILE[" + "jackpot" + type + "]: " + e.getMessage());
		}
	}
	
	public void saveJackPot() {
		saveJackPot(type, volume, win);
	}
	
	/**
	 * Replaces the file's contents each time. A failed write is only logged.
	 */
	public void saveJackPot(final int type, final int volume, final int win) {
		try {
			FileOutputStream fos = activity.openFileOutput("jackpot" + type,Context.MODE_PRIVATE);
			PrintStream ps = new PrintStream(fos);
			ps.println(volume);
			ps.println(win);
			ps.flush();
			ps.close();
		} catch (Exception e) {
			Log.w("ACTIVITY", "Can't save JACKPOT_FILE[" + "jackpot"+ type + "]: " + e.getMessage());
		}
	}
}
