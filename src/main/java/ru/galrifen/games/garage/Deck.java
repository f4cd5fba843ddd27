/*
 * Builds texture regions for the whole deck, deals five distinct random cards into a matrix whose
 * slot 0 is the dealer card, and judges the player's pick against it. resetMatrix deals the cards,
 * registers the four player cards for touch, unlocks the deck and advances the step shown on
 * screen. A touched Card then locks the deck and opens itself. checkWin compares that card with
 * the dealer card, unregisters the player cards and opens them all. clearOld hides and detaches
 * the previous matrix before a new deal.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Deck extends Entity {
	/**
	 * Размеры карты
	 */
	public static final int CARD_SIZE_X = 84;
	public static final int CARD_SIZE_Y = 124;
	/**
	 * Позиция крайней левой карты дилера
	 */
	public static final float DEALER_POS_X = 24;
	/**
	 * Позиция крайних левых карт
	 */
	public static final float CARDS_POS_X = DEALER_POS_X + 9;
	/**
	 * Позиция крайней верхней карты
	 */
	public static final float CARDS_POS_Y = 282;
	/**
	 * Расстояние между картами
	 */
	public static final float CARDS_SHIFT_X = 3;
	/**
	 * Позиция квадрата текущего шага
	 */
	public static final float DEALER_MARKER_POS_X = DEALER_POS_X + 22;
	public static final float DEALER_MARKER_POS_Y = CARDS_POS_Y+109;
	/**
	 * Размер квадрата текущего шага
	 */
	public static final int DEALER_MARKER_SIZE_X = 56;
	/**
	 * Отскок маркера выбора карт от горизонтали
	 */
	public static final float CARDS_MARKER_SHIFT_X = 0;
	/**
	 * Вертикальное смещение маркера выбора
	 */
	public static final float CARDS_MARKER_POS_Y = CARDS_POS_Y+123;
	/**
	 * Активный контекст
	 */
	private final BaseGameActivity activity;

	/**
	 * Прототип всех карт
	 */
	private String[] deckPrototype = {"0_b", "1_b", "2_b", "3_b", "4_b", "5_b", "6_b", "7_b", "8_b", "9_b", "10_b", "11_b", "12_b",
									  "0_c", "1_c", "2_c", "3_c", "4_c", "5_c", "6_c", "7_c", "8_c", "9_c", "10_c", "11_c", "12_c",
									  "0_k", "1_k", "2_k", "3_k", "4_k", "5_k", "6_k", "7_k", "8_k", "9_k", "10_k", "11_k", "12_k",
									  "0_p", "1_p", "2_p", "3_p", "4_p", "5_p", "6_p", "7_p", "8_p", "9_p", "10_p", "11_p", "12_p",
									  "13_joker"};
	/**
	 * Текстуры всех карт и рубашки
	 */
	private final TextureRegion[] cardTextures;
	/**
	 * Текстуры выбора
	 */
	private final TextureRegion[] pickTextures;
	/**
	 * Матрица с картами
	 */
	private Card[] matrix;
	/**
	 * Значение текущего шага
	 */
	private int step = 0;
	/**
	 * Признак первой инициализации
	 */
	private boolean isFirstInited = false;
	/**
	 * Признак блокировки
	 */
	private boolean isLock = false;
	
	public Deck(final BaseGameActivity activity,
						   final BitmapTextureAtlas cardsTextureAtlas){
		// One extra slot holds the card back, stored last.
		this.cardTextures = new TextureRegion[this.deckPrototype.length+1];
		this.pickTextures = new TextureRegion[1];
		this.activity = activity;
		this.matrix = new Card[5];
		int shiftX = 0;
		int shiftY = 0;
		
		// по 12 карт в ряду атласа
		for (int i=0;i<this.deckPrototype.length;i++){
			final String cardSrcName = "data/double/cards/deck/"+this.deckPrototype[i]+".png";
			this.cardTextures[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cardsTextureAtlas, activity, cardSrcName, shiftX,shiftY);
			// After column 11, at x 924, the next card wraps to x 0 one row lower; for example
			// card 12 lands at (0, 124).
			if (shiftX == Deck.CARD_SIZE_X*11){
				shiftX = 0;
				shiftY += Deck.CARD_SIZE_Y;
			}else{
				shiftX += Deck.CARD_SIZE_X;
			}
		}
		// With 53 faces the loop ends at column 5 of row 4, so the back lands at (420, 496).
		this.cardTextures[this.cardTextures.length-1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cardsTextureAtlas, activity, "data/double/cards/back.png",shiftX,shiftY);
		// 496 / 124 is 4, plus 1 gives row 5, so the pick marker is cut at (56, 620), below all
		// the cards.
		shiftY = (int)Math.floor(shiftY/Deck.CARD_SIZE_Y)+1;
		this.pickTextures[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cardsTextureAtlas, activity, "data/double/pick.png",56,shiftY*Deck.CARD_SIZE_Y);
	}

	public void lockDeck(){
		this.isLock = true;
	}
	
	public boolean isLocked(){
		return this.isLock;
	}
	
	public Card[] getMatrix(){
		return this.matrix;
	}
	
	public void setStep(final int step){
		this.step = step;
	}
	
	/**
	 * Заполнение матрицы случайными неповторяющимися картами
	 */
	public void resetMatrix(){
		final Random rnd = new Random();
		String log = "";
		int vol = 0;
		List<Integer> pickedIndex = new ArrayList<Integer>();
		int rIndex;
		for (int i=0;i<this.matrix.length;i++){
			// Indexes are drawn again until an unused one comes up, so the five cards never
			// repeat.
			rIndex = rnd.nextInt(this.deckPrototype.length);
			while (pickedIndex.contains(new Integer(rIndex))){
				rIndex = rnd.nextInt(this.deckPrototype.length);
			}
			pickedIndex.add(new Integer(rIndex));
			try{
				// The value is the number before the underscore, so "7_c" gives 7 and "13_joker"
				// gives 13.
				vol = Integer.parseInt(this.deckPrototype[rIndex].split("_")[0]); 
			}catch(Exception e){
				Log.e("DECK","Can't init vol["+this.deckPrototype[rIndex]+"]");
			}
			// Cards sit CARD_SIZE_X apart, and slot 0 moves 9 to the left, so the dealer card is
			// at x 27 and slot 1 at x 120.
			this.matrix[i] = new Card(Deck.CARDS_POS_X+i*CARD_SIZE_X+Deck.CARDS_SHIFT_X+((i==0)?-9:0),
									  Deck.CARDS_POS_Y,cardTextures[rIndex].deepCopy(),
									  cardTextures[cardTextures.length-1].deepCopy(),
									  this.pickTextures,vol,i);
			this.matrix[i].attachTo(this);
			log+= ((i==(this.matrix.length-1))?""+vol:vol+",");
		}
		if (!this.isFirstInited){
			this.isFirstInited = true;
		}
		Log.d("DECK", "init matrix {"+log+"}");
		// The dealer card is never registered, so only slots 1 to 4 take touches.
		for (Card card:this.matrix){
			if (card.getIndex() != 0){
				SceneManager.getInstance().getScene(GameType.Cards).registerTouchArea(card);
			}
		}
		this.isLock = false;
		this.incrementStep();
	}
	
	public void clearOld(){
		// Does nothing before the first deal, since the matrix slots are still empty then.
		if (this.isFirstInited){
			for (int i=0;i<this.matrix.length;i++){
				this.matrix[i].hideCard();
				this.matrix[i].detachFrom(this);
			}
		}
	}
	
	/**
	 * Получение текущего шага
	 * @return Текущий шаг
	 */
	public int getCurrentStep(){
		return this.step;
	}
	
	/**
	 * Инкремент текущего шага
	 */
	public void incrementStep(){
		this.step++;
		((GarageActivity)this.activity).getCardText().writeStep(""+this.step);
	}
	
	/**
	 * Проверка на выигрыш
	 */
	public GameStatus checkWin(){
		GameStatus status = GameStatus.LOOSE;
		// When the step is 0, as before the first deal, the result is a loss at once.
		if (this.getCurrentStep() == 0){
			return status;
		}
		for (Card card:this.matrix){
			if (card.getIndex() != 0){
				SceneManager.getInstance().getScene(GameType.Cards).unregisterTouchArea(card);
				if (card.isOpen()){
					Log.d("DECK", "CHECKWIN step["+this.step+"] dealer["+this.matrix[0].getVol()+"] pick["+card.getVol()+"]");
					// A higher value wins, an equal one passes and a lower one leaves the loss.
					// For a dealer 7, a picked 9 wins and a picked 7 passes.
					if (card.getVol() > this.matrix[0].getVol()){
						status = GameStatus.WIN;
					}
					if (card.getVol() == this.matrix[0].getVol()){
						status = GameStatus.PASS;
					}
				}
				// Every player card ends face up, picked or not.
				card.setOpen();
			}
		}
		return status;
	}
}
