package ru.galrifen.games.garage;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine paylines over the reels: the first selected ones are shown and played, and each pays
 * what WinLinesMatrix.getWin gives for the tiles it crosses.
 */
public class Lines extends Entity {

	/** The row of each reel, left to right, that a payline crosses; row 0 is the top. */
	public static final int[][] LINES = {
		{1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2},
		{0, 1, 2, 1, 0}, {2, 1, 0, 1, 2}, {0, 0, 1, 2, 2},
		{1, 0, 1, 0, 1}, {1, 0, 0, 0, 1}, {1, 2, 2, 2, 1}
	};

	private final GarageActivity activity;
	private final Line[] lines = new Line[LINES.length];
	private int selected = 1;

	public Lines(GarageActivity activity, BitmapTextureAtlas lineAtlas) {
		this.activity = activity;
		for (int i = 0; i < lines.length; i++) {
			TextureRegion line = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lineAtlas, activity, "data/lines/" + (i + 1) + ".png", 0, i * 24);
			TextureRegion win = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lineAtlas, activity, "data/lines/" + (i + 1) + "win.png", 0, i * 24 + 12);
			float y = Reels.TOP_Y + Reels.TILE_SIZE * LINES[i][0] + Reels.TILE_SIZE / 2;
			lines[i] = new Line(Reels.REEL_POS_X, y, line, win);
			attachChild(lines[i]);
		}
	}

	public Line getLine(int index) {
		return lines[index];
	}

	public void selectLines(int count) {
		selected = count;
		showSelected();
	}

	public void showSelected() {
		for (int i = 0; i < lines.length; i++) {
			lines[i].setVisible(i < selected);
		}
	}

	public void hideWin() {
		for (Line line : lines) {
			line.hideWin();
		}
	}

	/** Works out what each selected line pays at the bet per line; gives the total. */
	public int getWinVolume(int betPerLine) {
		int[][] field = activity.getReels().getField().getMatrix();
		int total = 0;
		for (int i = 0; i < lines.length; i++) {
			int win = 0;
			if (i < selected) {
				int[] line = new int[Reels.REELS];
				for (int reel = 0; reel < line.length; reel++) {
					line[reel] = field[reel][LINES[i][reel]];
				}
				win = WinLinesMatrix.getWin(line, i, betPerLine);
			}
			lines[i].winVol = win;
			total += win;
		}
		return total;
	}

	/** The indexes of the lines that won at the last getWinVolume. */
	public int[] getWinLinesIndexArr() {
		List<Integer> won = new ArrayList<Integer>();
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].winVol > 0) {
				won.add(i);
			}
		}
		int[] indexes = new int[won.size()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = won.get(i);
		}
		return indexes;
	}

	/** One payline: its selected look, its win look and what it won. */
	public static class Line extends Entity {

		private final Sprite selectedSprite;
		private final Sprite winSprite;
		private int winVol;

		Line(float x, float y, TextureRegion line, TextureRegion win) {
			selectedSprite = new Sprite(x, y, line);
			winSprite = new Sprite(x, y, win);
			winSprite.setVisible(false);
			attachChild(selectedSprite);
			attachChild(winSprite);
		}

		public int getWinVol() {
			return winVol;
		}

		public void showWin() {
			setVisible(true);
			winSprite.setVisible(true);
		}

		public void hideWin() {
			winSprite.setVisible(false);
		}
	}
}
