/*
 * Holds the four image-text fields of the cards screen, each at a fixed position from the
 * constants below: credit, bet, prize and step. initTextObjects must run before any write method,
 * because the fields are only created there. The write methods just pass a string on to the
 * matching field.
 */
package ru.galrifen.games.garage;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.garage.text.ImgText;

public class CardsText extends Entity {
	/**
	 * позиция кредита
	 */
	public static final float CREDIT_POS_X = 385;
	public static final float CREDIT_POS_Y = 199;
	/**
	 * позиция ставки
	 */
	public static final float INPUT_POS_X = 94;
	public static final float INPUT_POS_Y = 199;
	/**
	 * позиция выигрыша
	 */
	public static final float PRIZE_POS_X = 256;
	public static final float PRIZE_POS_Y = 199;
	/**
	 * позиция шага
	 */
	public static final float STEP_POS_X = 264;
	public static final float STEP_POS_Y = 247;
	/**
	 * Активный контекст
	 */
    private final BaseGameActivity activity; 
    private ImgText mCredit;
    private ImgText mPrize;
    private ImgText mStep;
    private ImgText mInput;
	
	public CardsText(final BaseGameActivity activity){
        this.activity = activity;
	}
	
	public void initTextObjects(){
        // Credit, bet and prize share one font folder, while the step counter uses another.
        this.mCredit = new ImgText(this.activity,"data/fonts/back/",6,CREDIT_POS_X, CREDIT_POS_Y, 12);
        this.mInput = new ImgText(this.activity,"data/fonts/back/",6,INPUT_POS_X, INPUT_POS_Y, 12);
        this.mPrize = new ImgText(this.activity,"data/fonts/back/",6,PRIZE_POS_X, PRIZE_POS_Y, 12);
        this.mStep = new ImgText(this.activity,"data/fonts/risk/",3,STEP_POS_X, STEP_POS_Y, 12);

        this.attachChild(this.mCredit);
        this.attachChild(this.mInput);
        this.attachChild(this.mPrize);
        this.attachChild(this.mStep);
	}
	
	/**
	 * Adds this entity, and with it all four fields, to the given scene.
	 */
	public void attachTo(Scene scene){
        scene.attachChild(this);
	}
	
	public void writeCredit(String value){
		this.mCredit.writeText(value);
	}
	
	public void writeCredit(){
		// Reads the current credit from the activity, so the activity must be a GarageActivity.
		this.writeCredit("" + ((GarageActivity)activity).mCredit);
	}
	
	public void writeInput(String value){
		this.mInput.writeText(value);
	}
	
	public void writePrize(String value){
		this.mPrize.writeText(value);
	}
	
	public void writeStep(String value){
		this.mStep.writeText(value);
	}
}
