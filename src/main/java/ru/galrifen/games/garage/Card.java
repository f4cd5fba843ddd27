/*
 * Models one playing card as a sprite that owns its back and a pick-marker sprite, and it attaches
 * them to or detaches them from a parent entity together. Index 0 is the dealer card: it starts
 * face up and never gets a back or a marker. A press on any other card, while the deck is
 * unlocked, locks the deck and opens that card. It also shows the card's marker and moves the
 * cards scene on to the win check.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Card extends Sprite {
	/**
	 * Маркер выбора карты
	 */
	private Sprite pick;
	/**
	 * Рубашка карты
	 */
	private Sprite back = null;
	/**
	 * Признака открытости карты
	 */
	private boolean isOpen = false;
	/**
	 * Номер карты. 0 - карта дилера
	 */
	private final int index;
	/**
	 * Значение карты от 0 до 12
	 */
	private final int vol;
	
	/**
	 * Index 0 is the dealer card: it gets no pick marker and stays visible. Every other card
	 * starts hidden behind its back, with its marker hidden too, until it is opened.
	 */
	public Card(float pX, float pY,
            TextureRegion pTextureRegion,
            TextureRegion pBackTextureRegion,
            TextureRegion[] pPickTextureRegions, int vol, int index){
		super(pX, pY, pTextureRegion);
		if (index > 0){
			this.pick = new Sprite(pX +Deck.CARDS_MARKER_SHIFT_X, Deck.CARDS_MARKER_POS_Y, pPickTextureRegions[0]);
			this.pick.setVisible(false);
			this.back = new Sprite(pX, pY, pBackTextureRegion);
			// Only the face sprite is hidden here and the back stays visible, so the card reads as
			// face down.
			this.setVisible(false);
		}
		else{
			this.pick = null;
		}
		this.index = index;
		this.vol = vol;
	}
	
	public boolean isOpen(){
		return this.isOpen;
	}

	/**
	 * The back is attached after the face, so it is drawn over the face until setOpen hides it.
	 */
	public void attachTo(Entity entity){
		entity.attachChild(this);
		if (this.back != null){
			entity.attachChild(this.back);
		}
		if (this.pick != null){
			entity.attachChild(this.pick);
		}
	}

	public void detachFrom(Entity entity){
		entity.detachChild(this);
		if (this.back != null){
			entity.detachChild(this.back);
		}
		if (this.pick != null){
			entity.detachChild(this.pick);
		}
	}
	
	public int getVol(){
		return this.vol;
	}
	
	public int getIndex(){
		return this.index;
	}
	
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    	if (!(((GarageActivity)SceneManager.getInstance().getActivity()).getDeck().isLocked())){
    		// The card is looked up in the deck's matrix by this.index, which resetMatrix fills so
    		// that slot i holds the card with index i.
    		Card card = ((GarageActivity)SceneManager.getInstance().getActivity()).getDeck().getMatrix()[this.index];
            if(pSceneTouchEvent.isActionDown()){
    			((GarageActivity)SceneManager.getInstance().getActivity()).getDeck().lockDeck();
    			((GarageActivity)SceneManager.getInstance().getActivity()).getCardsButtons().Deactivate();
    			card.setOpen();
    			card.pick.setVisible(true);
    			Log.d("DECK", "Select card["+card.index+"] vol["+card.vol+"]");
    			SceneManager.getInstance().getScene(GameType.Cards).setStatus(GameStatus.CHECKWIN);
            }
    	}
        // The touch is reported as handled even when the deck is locked or the action is not a
        // press.
        return true;
    }
	
	public void setOpen(){
		this.isOpen = true;
		if (this.back != null){
			this.back.setVisible(false);
		}
		this.setVisible(true);
	}
	
	/**
	 * The back keeps whatever visibility it has, so a card opened earlier shows neither face nor
	 * back after this.
	 */
	public void hideCard(){
		this.isOpen = false;
		if (this.pick != null){
			this.pick.setVisible(false);
		}
		this.setVisible(false);
	}
}
