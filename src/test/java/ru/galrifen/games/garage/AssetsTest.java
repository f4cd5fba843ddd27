/*
 * Checks the shared asset and prefs setup on the libGDX thread. Assets must load every queued file
 * and serve every listed region, sticker, skeleton, text and font. SavePrefs must seed its
 * defaults only once, and DisplayText must keep right-aligned numbers ending in the same place.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.game.framework.display.DisplayText;

import org.junit.Test;

import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.utils.Assets;

public class AssetsTest {

	/** Every region the screens and popups ask for, by pack. */
	private static final String[][] REGIONS = {
		{"gfx/mainmenu0.pack", "bg title play playpressed PayTableBG"},
		{"gfx/mainmenu1.pack", "settingsBG"},
		{"gfx/buttons.pack", "fb fbpressed gplus gpluspressed moregames moregamespressed settings settingspressed"
				+ " stickers stickerspressed b1 b1pressed b1disabled b2 b2pressed b2disabled b3 b3pressed b3disabled"
				+ " b4 b4pressed b4disabled b5 b5pressed b5disabled b6 b6pressed b6disabled IAPbuy IAPbuypressed"
				+ " gamebarTopbutton gamebarTopbuttonpressed gamebarTopBone gamebarTopBonepressed doublerBtn"},
		{"gfx/slotmachine.pack", "game_bg gamebarTop gamebarTopFree gamebarBottom slotbg pic1 pic2 pic3 pic4 pic5 pic6 pic7 pic8 pic9"},
		{"gfx/slotmachine2.pack", "red1 red2 green1 green2 blue1 blue2 orange1 orange2 yellow1 yellow2 cyan1 cyan2"
				+ " purple1 purple2 redB1 redB2 blueB1 blueB2"},
		{"gfx/roulette.pack", "roulettebg rouletteslot r1 r2 r3 r4 r5 r6 dog1 dog1b dog2 dog2b dog3 dog3b dog4 dog4b"
				+ " dog5 dog5b dog6 dog6b exit exitb"},
		{"gfx/doubler.pack", "doublerbg doubleTop doublerBtn"},
		{"gfx/doublerButton.pack", "doublerBtn"},
		{"gfx/dailybonus.pack", "dailyBG congrats day1 day2 day3 day4 day5 spinning_light"},
		{"gfx/sticker.pack", "book questionMark stickerBook_header unlockMoreStickers unlockMoreStickersPressed unlockbg"},
		{"gfx/inapp.pack", "IAPbg itembg bestdeal mostPopular"},
		{"gfx/notenoughcoins.pack", "notenoughbg"},
	};

	@Test
	public void initializeLoadsEveryQueuedAssetAndEveryNamedRegion() throws Exception {
		// Asset work runs through GdxThread.call; the null return is there only because call
		// expects a result.
		GdxThread.call(() -> {
			Assets assets = Assets.getInstance();
			assets.initialize();
			assets.manager.finishLoading();
			Array<String> names = assets.manager.getAssetNames();
			// 14 packs with their pages and 14 sounds.
			assertEquals(42, names.size);
			for (String name : names) {
				assertTrue(name, assets.manager.isLoaded(name));
			}
			for (String[] pack : REGIONS) {
				TextureAtlas atlas = assets.get(pack[0]);
				// Each failure message names the pack and region that could not be found.
				for (String region : pack[1].split(" ")) {
					assertNotNull(pack[0] + " " + region, atlas.findRegion(region));
				}
			}
			// The sticker book's 5 pages of 9 stickers start at number 12.
			TextureAtlas stickers = assets.get("gfx/sticker.pack");
			for (int i = 0; i < 45; i++) {
				assertNotNull("sticker " + i, stickers.findRegion("puppystickers/sticker" + (12 + i)));
			}
			// The first dog skeleton must hold exactly one animation.
			assertEquals(1, assets.dog1SkeletonData.getAnimations().size);
			// Texts break where the strings file has a literal \n.
			assertEquals("Press Play to spin the reels\nand win coins!", assets.getString("main menu tutorial text 1"));
			assertEquals("Total bet", assets.getString("total bet text"));
			assertNotNull(assets.generateFont(30, "Total bet"));
			return null;
		});
	}

	@Test
	public void savePrefsSeedsDefaultsOnAFreshInstallOnly() throws Exception {
		// Prefs are deleted before and after, so init sees a fresh install and later tests see
		// none of this run's values.
		GameDriver.deletePrefs();
		GdxThread.call(() -> {
			SavePrefs.init();
			assertTrue(SavePrefs.getPrefs(SavePrefs.MAIN_MENU_TUTORIAL));
			assertEquals(10, SavePrefs.getIntPrefs(SavePrefs.NUM_SPIN_TO_GET_STICKER));
			SavePrefs.setPrefs(SavePrefs.MAIN_MENU_TUTORIAL, false);
			// A second init must keep the false just stored rather than reseed the default true.
			SavePrefs.init();
			assertEquals(false, SavePrefs.getPrefs(SavePrefs.MAIN_MENU_TUTORIAL));
			return null;
		});
		GameDriver.deletePrefs();
	}

	/** A number refreshed into a text made as "0000" and aligned right ends where "0000" ends. */
	@Test
	public void displayTextAlignsLaterTextsInTheRoomOfItsFirst() throws Exception {
		GdxThread.call(() -> {
			Assets.getInstance().initialize();
			BitmapFont font = Assets.getInstance().generateFont(40, "0123456789");
			DisplayText number = new DisplayText("0000", font);
			number.setAlignment(Align.right);
			// The right edge of "0000" sets the room that the shorter text must end in.
			float end = drawnRightEdge(number, font);
			number.setText("7");
			// Within 5 pixels: "7" should end where the last 0 ended, not at the left of the room.
			assertEquals(end, drawnRightEdge(number, font), 5);
			return null;
		});
	}

	private static float drawnRightEdge(DisplayText text, BitmapFont font) {
		// A throwaway batch, used only so that draw fills the font's cache; it is disposed at
		// once.
		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		text.draw(batch, 1);
		batch.end();
		batch.dispose();
		// Reads the glyph quads that draw left in the font's cache, so this depends on DisplayText
		// drawing through that cache.
		float[] vertices = font.getCache().getVertices();
		float right = 0;
		// Each vertex is five floats with x first, so stepping by 5 visits every x of page 0. The
		// largest is the right edge, or 0 if nothing was drawn.
		for (int i = 0; i < font.getCache().getVertexCount(0); i += 5) {
			right = Math.max(right, vertices[i]);
		}
		return right;
	}
}
