/*
 * Builds the pay table screen entirely in the constructor: a background, four column headers with
 * white vertical separators, one row per symbol type with its payouts, a separate lucky symbol
 * section, and a back button. Payout values come from Config.winMatrix through getPayoutTable,
 * which packs them into a PayoutTable. displayPayoutTableData then turns each Combination into an
 * icon, a horizontal rule and four right-aligned numbers, stepping down the screen. TYPE9 is left
 * out of the rows and shown below the table with the pic9 icon and its own header and content
 * text.
 */
package ru.galrifen.games.garage.display.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.DisplayText;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.manager.ScreenManager;

import java.util.ArrayList;

import ru.galrifen.games.garage.display.objects.Slot;
import ru.galrifen.games.garage.parse.model.Combination;
import ru.galrifen.games.garage.parse.model.PayoutTable;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class PayTableScreen extends DisplayScreen {

	public PayTableScreen() {
		super(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);

		TextureAtlas textureAtlas = Assets.getInstance().get(
				"gfx/mainmenu0.pack");

		TextureAtlas textureAtlasButtons = Assets.getInstance().get(
				"gfx/buttons.pack");

		TextureRegion backgroundTexture = textureAtlas.findRegion("bg");
		TextureRegion payTableBGTexture = textureAtlas.findRegion("PayTableBG");

		TextureRegion buttonTexture = textureAtlasButtons.findRegion("b4");
		TextureRegion buttonPressedTexture = textureAtlasButtons
				.findRegion("b4pressed");

		DisplayObject backgroundDisplay = new DisplayObject(backgroundTexture);
		backgroundDisplay.setPosition(0, 0);
		addActor(backgroundDisplay);

		DisplayObject payTableBGDisplay = new DisplayObject(payTableBGTexture);
		payTableBGDisplay.setPosition(13, 94);
		addActor(payTableBGDisplay);

		// Headers run left to right as five, four, three, two, matching the number columns placed
		// at x 175, 325, 475 and 620 in displayPayoutTableData. The separators at x 298, 437 and
		// 608 start at y 1100 and reach down to y 200.
		addNumberHeader(167, 1093, "five text");
		addVerticalLine(298, 1100);
		addNumberHeader(308, 1093, "four text");
		addVerticalLine(437, 1100);
		addNumberHeader(447, 1093, "three text");
		addVerticalLine(608, 1100);
		addNumberHeader(618, 1093, "two text");

		displayPayoutTableData();

		TextureAtlas textureAtlasPic = Assets.getInstance().get(
				"gfx/slotmachine.pack");
		TextureRegion luckSymbolTexture = textureAtlasPic.findRegion("pic9");

		DisplayObject luckSymbolDisplay = new DisplayObject(luckSymbolTexture);
		luckSymbolDisplay.setPosition(62, 91);
		addActor(luckSymbolDisplay);

		String text = Assets.getInstance().getString("lucky symbol header text");
		BitmapFont font = getFont(text, 30);
		font.setColor(0.58f, 0.46f, 0.23f, 1);
		DisplayText luckSymbolTextDisplay = new DisplayText(text, font);
		luckSymbolTextDisplay.setPosition(100, 190);
		addActor(luckSymbolTextDisplay);

		text = Assets.getInstance().getString("lucky symbol content");
		font = getFont(text, 20);
		font.setColor(0.58f, 0.46f, 0.23f, 1);
		luckSymbolTextDisplay = new DisplayText(text, font);
		luckSymbolTextDisplay.setPosition(203, 120);
		addActor(luckSymbolTextDisplay);

		text = Assets.getInstance().getString("pay table back button text");
		ImageTextButton button = new ImageTextButton(buttonTexture,
				buttonPressedTexture, text);
		button.setFont(getFont(text, 50));
		button.setPosition(578, 87);
		addActor(button);
		// A click switches the ScreenManager back to MainMenuScreen.
		button.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				ScreenManager.getInstance().setScreen(MainMenuScreen.class);
			}
		});

	}

	/**
	 * The actor draws a 900-pixel white line straight down from its own position, so a line placed
	 * at y 1100 ends at y 200. It ends the sprite batch before drawing because libGDX does not
	 * allow a Batch and a ShapeRenderer to draw at the same time. It restarts the batch afterwards
	 * so the actors drawn after it still render.
	 */
	private void addVerticalLine(int x, int y) {

		DisplayObject display = new DisplayObject() {

			// Each line actor creates and keeps its own ShapeRenderer.
			ShapeRenderer shape = new ShapeRenderer();

			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				batch.end();

				// Copying the batch projection puts the line in the same coordinate space as the
				// sprites.
				shape.setProjectionMatrix(batch.getProjectionMatrix());

				shape.begin(ShapeRenderer.ShapeType.Line);
				// glLineWidth changes global GL state, so the 3-pixel width also affects any later
				// line drawing.
				Gdx.gl.glLineWidth(3);
				shape.setColor(1, 1, 1, 1);

				shape.line(getX(), getY(), getX(), getY() - 900);
				shape.end();

				batch.begin();
			}
		};
		display.setPosition(x, y);
		addActor(display);
	}

	/**
	 * For each type TYPE1 to TYPE9 this passes column 1 of rows 0 to 4 of that type's win matrix,
	 * followed by a fixed trailing integer. Each matrix therefore needs at least five rows of at
	 * least two entries, or indexing throws.
	 */
	public PayoutTable getPayoutTable() {
		PayoutTable payoutTable = new PayoutTable();

		int[][] winRowType1 = Config.winMatrix.get(Slot.SlotType.TYPE1);
		payoutTable.addCombination(1, "", winRowType1[0][1], winRowType1[1][1],
				winRowType1[2][1], winRowType1[3][1], winRowType1[4][1], 12);

		int[][] winRowType2 = Config.winMatrix.get(Slot.SlotType.TYPE2);
		payoutTable.addCombination(2, "", winRowType2[0][1], winRowType2[1][1],
				winRowType2[2][1], winRowType2[3][1], winRowType2[4][1], 10);

		int[][] winRowType3 = Config.winMatrix.get(Slot.SlotType.TYPE3);
		payoutTable.addCombination(3, "", winRowType3[0][1], winRowType3[1][1],
				winRowType3[2][1], winRowType3[3][1], winRowType3[4][1], 8);

		int[][] winRowType4 = Config.winMatrix.get(Slot.SlotType.TYPE4);
		payoutTable.addCombination(4, "", winRowType4[0][1], winRowType4[1][1],
				winRowType4[2][1], winRowType4[3][1], winRowType4[4][1], 6);

		int[][] winRowType5 = Config.winMatrix.get(Slot.SlotType.TYPE5);
		payoutTable.addCombination(5, "", winRowType5[0][1], winRowType5[1][1],
				winRowType5[2][1], winRowType5[3][1], winRowType5[4][1], 4);

		int[][] winRowType6 = Config.winMatrix.get(Slot.SlotType.TYPE6);
		payoutTable.addCombination(6, "", winRowType6[0][1], winRowType6[1][1],
				winRowType6[2][1], winRowType6[3][1], winRowType6[4][1], 2);

		int[][] winRowType7 = Config.winMatrix.get(Slot.SlotType.TYPE7);
		payoutTable.addCombination(7, "", winRowType7[0][1], winRowType7[1][1],
				winRowType7[2][1], winRowType7[3][1], winRowType7[4][1], 2);

		int[][] winRowType8 = Config.winMatrix.get(Slot.SlotType.TYPE8);
		payoutTable.addCombination(8, "", winRowType8[0][1], winRowType8[1][1],
				winRowType8[2][1], winRowType8[3][1], winRowType8[4][1], 1);

		int[][] winRowType9 = Config.winMatrix.get(Slot.SlotType.TYPE9);
		payoutTable.addCombination(9, "", winRowType9[0][1], winRowType9[1][1],
				winRowType9[2][1], winRowType9[3][1], winRowType9[4][1], 2);

		return payoutTable;
	}

	private void displayPayoutTableData() {
		// One font is generated for the digit characters and shared by every payout number.
		BitmapFont font = getFont("1234567890", 40);
		font.setColor(0.66f, 0.34f, 0.67f, 1);
	
		PayoutTable payoutTable = getPayoutTable();
		ArrayList<Combination> combinations = payoutTable.combinations;
		
		// The first row sits 190 below the screen height. Each drawn row moves y down by 95, so
		// the second row is at height - 285 and the third at height - 380.
		float y = height - 190;
		for(int i = 0; i < (combinations.size()); i++) {
			Combination comb = combinations.get(i);
			
			// the lucky symbol is shown separately below the table
			if(comb.slotType == Slot.SlotType.TYPE9) {
				// The continue comes before the y step, so skipping TYPE9 leaves no gap in the
				// rows.
				continue;
			}
			
			String two = comb.two + "";
			String three = comb.three + "";
			String four = comb.four + "";
			String five = comb.five + "";
			
			// getTexture returns null for any type other than TYPE1 to TYPE8. TYPE9 never gets
			// here because it is skipped above.
			TextureRegion texture = getTexture(comb.slotType);
			DisplayObject display = new DisplayObject(texture);
			display.setPosition(30, y);
			addActor(display);
			
			// The row rule runs from x 150 to a fixed x 700 along the top edge of the icon (y plus
			// the icon height).
			DisplayObject line = new DisplayObject() {

				ShapeRenderer shape = new ShapeRenderer();

				@Override
				public void draw(Batch batch, float parentAlpha) {
					super.draw(batch, parentAlpha);
					batch.end();

					shape.setProjectionMatrix(batch.getProjectionMatrix());

					shape.begin(ShapeRenderer.ShapeType.Line);
					Gdx.gl.glLineWidth(3);
					shape.setColor(1, 1, 1, 1);

					shape.line(getX(), getY(), 700, getY());
					shape.end();

					batch.begin();
				}
			};
			// This uses the same end-batch, draw, restart-batch sequence as addVerticalLine, but
			// draws horizontally.
			line.setPosition(150, display.getHeight() + y);
			addActor(line);
			
			// The columns are right-aligned with x decreasing as the match count increases, so
			// each number lines up under its header.
			DisplayText text = new DisplayText(two, font);
			text.setAlignment(Align.right);
			text.setPosition(620, text.getHeight() + y);
			addActor(text);
			
			text = new DisplayText(three, font);
			text.setAlignment(Align.right);
			text.setPosition(475, text.getHeight() + y);
			addActor(text);
			
			text = new DisplayText(four, font);
			text.setAlignment(Align.right);
			text.setPosition(325, text.getHeight() + y);
			addActor(text);
			
			text = new DisplayText(five, font);
			text.setAlignment(Align.right);
			text.setPosition(175, text.getHeight() + y);
			addActor(text);
			
			y = y - 95;
		}
	}

	/**
	 * Maps TYPE1 to TYPE8 to the regions pic1 to pic8. Every other type, including TYPE9, falls to
	 * the default case and yields null. The atlas is looked up again on every call.
	 */
	private TextureRegion getTexture(Slot.SlotType slotType) {
		TextureRegion slotTexture = null;
		TextureAtlas textureAtlasPic = Assets.getInstance().get(
				"gfx/slotmachine.pack");
		switch (slotType) {
		case TYPE1: {
			slotTexture = textureAtlasPic.findRegion("pic1");
			break;
		}
		case TYPE2: {
			slotTexture = textureAtlasPic.findRegion("pic2");
			break;
		}
		case TYPE3: {
			slotTexture = textureAtlasPic.findRegion("pic3");
			break;
		}
		case TYPE4: {
			slotTexture = textureAtlasPic.findRegion("pic4");
			break;
		}
		case TYPE5: {
			slotTexture = textureAtlasPic.findRegion("pic5");
			break;
		}
		case TYPE6: {
			slotTexture = textureAtlasPic.findRegion("pic6");
			break;
		}
		case TYPE7: {
			slotTexture = textureAtlasPic.findRegion("pic7");
			break;
		}
		case TYPE8: {
			slotTexture = textureAtlasPic.findRegion("pic8");
			break;
		}
		default: {
			break;
		}
		}
		return slotTexture;
	}

	/**
	 * Looks up the header text by its key and draws it in a 40-size font, using the same purple as
	 * the payout numbers.
	 */
	private void addNumberHeader(float x, float y, String key) {

		String text;
		DisplayText numberText;
		text = Assets.getInstance().getString(key);
		BitmapFont font = getFont(text, 40);
		font.setColor(0.66f, 0.34f, 0.67f, 1);
		numberText = new DisplayText(text, font);
		numberText.setPosition(x, y);
		addActor(numberText);
	}

	/**
	 * Delegates to Assets.generateFont, passing size first and text second, the reverse of this
	 * method's parameter order.
	 */
	public BitmapFont getFont(String text, int size) {
		return Assets.getInstance().generateFont(size, text);
	}
}
