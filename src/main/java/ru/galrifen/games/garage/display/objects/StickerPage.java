/*
 * Draws one page of the sticker book. An unlocked page goes straight to showContent(), which fills
 * a 3 by 3 grid and puts a question mark in each cell whose sticker index the user does not own. A
 * locked page instead gets an overlay with a credit counter, a button that spends 10000 credits to
 * unlock, and a button to the purchase screen. A successful unlock removes the overlay and calls
 * showContent() on the same page.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayText;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.manager.ScreenManager;

import ru.galrifen.games.garage.display.screens.InAppPurcahseScreen;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.parse.model.UserSticker;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.utils.Assets;

public class StickerPage extends DisplayObject {

	/**
	 * Sticker indices the user owns; a cell shows its sticker only if its index is in here.
	 */
	private byte[] stickers;
	private int startIndex;
	/**
	 * Lock text as loaded, still holding the "#" placeholder, so each frame can substitute the
	 * credits afresh.
	 */
	private String content;

	public StickerPage(TextureRegion bg, byte[] stickers, boolean isUnlock, int startIndex, int endIndex) {
		super(bg);


		this.stickers = stickers;
		this.startIndex = startIndex;

		TextureAtlas atlas = Assets.getInstance().get("gfx/sticker.pack");
		TextureAtlas atlas2 = Assets.getInstance().get("gfx/buttons.pack");

		TextureRegion unlockBG = atlas.findRegion("unlockbg");
		TextureRegion buyCredits = atlas2.findRegion("b5");
		TextureRegion buyCreditsPressed = atlas2.findRegion("b5pressed");

		TextureRegion unlockPages = atlas2.findRegion("b6");
		TextureRegion unlockPagesPressed = atlas2.findRegion("b6pressed");
		if(isUnlock){
			showContent();
		}else{
			final DisplayObject lockContainer = new DisplayObject();
			addActor(lockContainer);

			DisplayObject frame = new DisplayObject(unlockBG);
			frame.setPosition(97, 158);
			lockContainer.addActor(frame);


			String string = Assets.getInstance().getString("unlock page button text");
			ImageTextButton unlockPagesBtn = new ImageTextButton(unlockPages, unlockPagesPressed, string);
			unlockPagesBtn.setFont(getFont(string, 30));

			unlockPagesBtn.setPosition(184, 77);
			lockContainer.addActor(unlockPagesBtn);

			unlockPagesBtn.setClickedListener(new ActorClickListener() {

				@Override
				public void clicked(DisplayObject object) {
					Player player = PlayerPrefs.getInstance().getPlayer();
					// With fewer than 10000 credits the click does nothing. Otherwise the credits
					// are taken and saved, unlockedPage goes up by one and is saved, and the page
					// switches to its grid without being rebuilt.
					if(player.credits>=10000){
						player.credits-=10000;
						PlayerPrefs.getInstance().savePlayer();
						
						UserSticker userSticker = ParseSingleton.getInstance().getUserSticker();
						userSticker.unlockedPage+=1;
						ParseSingleton.getInstance().saveUserStickers(userSticker);
						
						lockContainer.remove();
						showContent();
						
					}
				}
			});

			string = Assets.getInstance().getString("buy credit button text");
			ImageTextButton buyCreditsBtn = new ImageTextButton(buyCredits, buyCreditsPressed, string);
			buyCreditsBtn.setFont(getFont(string, 30));
			buyCreditsBtn.setPosition(283, 260);
			lockContainer.addActor(buyCreditsBtn);
			
			buyCreditsBtn.setClickedListener(new ActorClickListener() {
				
				@Override
				public void clicked(DisplayObject object) {
					ScreenManager.getInstance().setScreen(InAppPurcahseScreen.class);
					
				}
			});

			content = Assets.getInstance().getString("lock page content text");
			// font must also contain the digits shown in place of "#"
			BitmapFont font = getFont(content+"1234567890", 30);

			final DisplayText text = new DisplayText(content, font);
			text.setAlignment(Align.center);
			lockContainer.addActor(text);

			text.setPosition(208, 447);
			// keeps the "#" placeholder showing the current credits
			text.addAction(new Action(){

				@Override
				public boolean act(float delta) {
					Player player = PlayerPrefs.getInstance().getPlayer();
					int credits = player.credits;
					// content itself never changes, so "#" is still there to replace on every
					// frame; with 12500 credits, "You have #" shows as "You have 12500".
					String temp = content.replace("#", credits+"");
					text.setText(temp);
					return false;
				}
			});
		}
	}

	private void showContent() {
		TextureAtlas atlas = Assets.getInstance().get("gfx/sticker.pack");
		
		TextureRegion questionmark = atlas.findRegion("questionMark");
		
		float col = 3;
		float row = 3;
		float bgWidth = getWidth();
		float bgHeight = getHeight();
		float xOffset = 50;
		float yOffset = 100;
		// Example: a 650-wide background gives columns of (650 - 50) / 3 = 200.
		float colWidth = (bgWidth-xOffset) / col;
		float rowHeight = (bgHeight-yOffset) / row;
		int stickerIndex = startIndex;
		// i picks the column and j the row, so each column is filled before the next: with
		// startIndex 9 the first column holds 9, 10 and 11, with j = 0 at the lowest y.
		for(int i=0; i<col; i++){
			for(int j=0; j<row; j++){
				DisplayObject sticker = createSticker(stickerIndex);
				// Each sticker is centred in its cell using the sticker's own size, measured
				// before any question mark replaces its texture.
				float xpos = i*colWidth + xOffset + (colWidth-sticker.getWidth())/2;
				float ypos = j*rowHeight + yOffset + (rowHeight-sticker.getHeight())/2;
				sticker.setPosition(xpos, ypos);
				addActor(sticker);
				boolean isAvailable = checkIfAvailable(stickerIndex, stickers);
				if(!isAvailable){
					sticker.setTexture(questionmark);
				}
				stickerIndex++;
			}
		}
	}

	private boolean checkIfAvailable(int stickerIndex, byte[] stickers) {
		// Linear scan; with an empty array every cell shows the question mark.
		for(int i=0; i<stickers.length; i++){
			if(stickers[i] == stickerIndex) return true;
		}
		return false;
	}

	private DisplayObject createSticker(int index) {
		int stickerStartingNumber = 12;
		TextureAtlas atlas = Assets.getInstance().get("gfx/sticker.pack");
		// Index 0 maps to region "puppystickers/sticker12", and index 9 maps to
		// "puppystickers/sticker21".
		return new DisplayObject(atlas.findRegion("puppystickers/sticker"+(stickerStartingNumber+index)));
		
	}

	public BitmapFont getFont(String string, int size) {

		// The text is passed with the size so the font is generated for that string.
		BitmapFont font = Assets.getInstance().generateFont(size, string);

		return font;
	}

}
