/*
 * Shows the sticker book: StickerPage objects side by side in one container, which the player
 * flings left or right a page at a time, plus a header and an OK button that removes the popup.
 * The page count comes from the saved unlockedPage, and only pages within that count are built
 * unlocked. pop() animates the popup in once it sits on a DisplayScreen stage.
 */
package ru.galrifen.games.garage.display.objects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.utils.L;

import java.util.ArrayList;

import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class StickerPopUp extends PopUp {
	
	/**
	 * Number of pages built, from 1 to 5; the fling handler uses it as the upper bound for the
	 * current page.
	 */
	private int totalPage;

	public StickerPopUp() {
		TextureAtlas atlas = Assets.getInstance().get("gfx/sticker.pack");
		TextureAtlas atlas2 = Assets.getInstance().get("gfx/buttons.pack");
		
		TextureRegion bg = atlas.findRegion("book");
		
		atlas.findRegion("questionMark");
		
		TextureRegion stickerBookHeader = atlas.findRegion("stickerBook_header");
		
		atlas.findRegion("unlockMoreStickers");
		atlas.findRegion("unlockMoreStickersPressed");

		TextureRegion ok = atlas2.findRegion("b2");
		TextureRegion ok_pressed = atlas2.findRegion("b2pressed");
		
		int unlockPage = ParseSingleton.getInstance().getUserSticker().unlockedPage;
		byte[] stickers = ParseSingleton.getInstance().getUserSticker().stickerArray;
		// unlocked pages plus one locked page, at most 5
		totalPage = unlockPage+1;
		
		L.wtf("unlock Page is "+unlockPage);
		// With unlockedPage 2 there are 3 pages. From 4 up the count stays 5, so once five pages
		// are unlocked no locked page is left.
		if(totalPage>=5){
			totalPage = 5;
		}
		
		// Must run after totalPage is set, since that decides how many pages are built.
		createStickerPage(unlockPage, stickers, bg);
		
		DisplayObject header = new DisplayObject(stickerBookHeader);
		header.setPosition(92, 1039);
		addActor(header);

		
		String string = Assets.getInstance().getString("ok button text");

		ImageTextButton okBtn = new ImageTextButton(ok, ok_pressed, string);
		okBtn.setFont(getFont(string, 50));
		okBtn.setPosition(315, 104);
		okBtn.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				remove();
			}
		});

		addActor(okBtn);

	}

	
	private void createStickerPage(int pageUnlocked, byte[] stickers, TextureRegion bg) {
		float itemHeight = Config.SCREEN_HEIGHT;
		
		ArrayList<StickerPage> pages = new ArrayList<StickerPage>();
		
		final DisplayObject pageContainer = new DisplayObject();
		addActor(pageContainer);
		for(int i=0; i<totalPage; i++){
			boolean isUnlocked = false;
			// Page i is unlocked when i + 1 <= pageUnlocked: with pageUnlocked 2, pages 0 and 1
			// are unlocked and page 2 is locked.
			if(i+1<=pageUnlocked){
				isUnlocked = true;
			}
			// Nine stickers per page matches the page's 3 by 3 grid, so page 1 covers indices 9 to
			// 17.
			int startIndex = i*9;
			int endIndex = startIndex+9;
			StickerPage page = new StickerPage(bg, stickers, isUnlocked, startIndex, endIndex);
			float pageX = (Config.SCREEN_WIDTH - page.getWidth()) / 2;
			// Each page sits one screen width to the right of the previous one, centred in its own
			// screen-wide slot, at y = 250.
			page.setPosition(i*Config.SCREEN_WIDTH + pageX, 250);
			pageContainer.addActor(page);
			pages.add(page);
			
		}
		pageContainer.setSize(Config.SCREEN_WIDTH*pages.size(), itemHeight);
		
		// flinging slides the container one page to the left or right
		pageContainer.addListener(new ActorGestureListener() {
			
			// One MoveToAction is reused for every fling; page and currentTargetX keep the page
			// being shown between flings.
			MoveToAction action = new MoveToAction();
			
			private float currentTargetX = 0;
			
			private int page = 0;
			
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				// finish() and restart() reset the shared action, so the new move starts from
				// wherever the container is now, even mid-slide.
				action.finish();
				action.restart();
				action.setDuration(0.5f);
				
				// A positive x velocity goes back one page and a negative one goes forward,
				// clamped to 0 and totalPage - 1; zero keeps the page.
				if(velocityX>0){
					if(page>0){
						page--;
						
					}
					
				}else if(velocityX<0){
					
					if(page<totalPage-1){
						page++;
						
					}
					
				}
				
				// Example: page 2 on a 720-wide screen moves the container to x = -1440, bringing
				// the third page into view.
				currentTargetX = (page*Config.SCREEN_WIDTH) * -1;
				
				action.setPosition(currentTargetX, pageContainer.getY());
				
				// Removing first keeps the action from being attached twice while a move is still
				// running.
				pageContainer.removeAction(action);
				pageContainer.addAction(action);
				super.fling(event, velocityX, velocityY, button);
			}
		});
		
	}


	public void pop() {
		setOrigin(getStage().getWidth() / 2, getStage().getHeight() / 2);
		setScale(0, 0);
		Tween.to(this, 4, 0.5f).target(1, 1).ease(Bounce.OUT).delay(0.5f).setCallback(
				new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// The sound plays only when the tween completes and the sound setting is
						// on.
						if(type == TweenCallback.COMPLETE && PlayerPrefs.getInstance().getSetting().sound){

							Sound sound = Assets.getInstance().get("sfx/popup.wav");

							sound.play();
						}
					}
				}).start(((DisplayScreen) getStage()).getManager());
	}


	public BitmapFont getFont(String string, int size) {

		BitmapFont font = Assets.getInstance().generateFont(size, string);

		return font;
	}

}
