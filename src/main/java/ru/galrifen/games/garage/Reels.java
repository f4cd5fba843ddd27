/*
 * Runs a five-reel, three-row slot field as a scene entity. initReels fills each reel's 20-entry
 * strip with weighted volumes and shows the first three entries of each strip. After animateReels
 * sets RUN, the per-frame spin stops the reels left to right at random strip offsets, rebuilding
 * their Tile children and FieldMatrix cells. When all five have stopped, it sets CHECKWIN for the
 * field-reading methods below.
 */
package ru.galrifen.games.garage;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import java.util.Random;

/**
 * Five reels of three visible tiles over a FieldMatrix. Each reel is a strip of tiles; a spin
 * stops the reels left to right, each at a random place of its strip, and then leaves the field
 * to be checked for wins.
 */
public class Reels extends Entity {

	public static final int REELS = 5;
	public static final int ROWS = 3;
	public static final int TILE_SIZE = 84;
	public static final float REEL_POS_X = 28;
	public static final float REEL_SHIFT_X = 86;
	public static final float TOP_Y = 242;
	public static final int STRIP_LENGTH = 20;
	/** How often each tile volume (0 Plug to 8 Catch) stands on a strip. */
	public static final int[] WEIGHTS = {20, 16, 14, 12, 10, 6, 4, 5, 5};
	/**
	 * Reel k stops once the spin has run SPIN_TIME + k * REEL_DELAY seconds: 1.0, 1.3, 1.6, 1.9
	 * and 2.2 s.
	 */
	public static final float SPIN_TIME = 1f;
	public static final float REEL_DELAY = 0.3f;

	public ReelsStatus status = ReelsStatus.INIT;

	private final GarageActivity activity;
	private final FieldMatrix field = new FieldMatrix(REELS, ROWS, TILE_SIZE, TOP_Y);
	private final TextureRegion[] tileTextures = new TextureRegion[9];
	private final TiledTextureRegion[] bonusTextures = new TiledTextureRegion[9];
	private final Tile[][] tiles = new Tile[REELS][ROWS];
	private final int[][] strips = new int[REELS][STRIP_LENGTH];
	private final Random random = new Random();
	private float spinTime;
	private int stoppedReels;

	public Reels(GarageActivity activity, BitmapTextureAtlas tileAtlas) {
		this.activity = activity;
		for (int v = 0; v < tileTextures.length; v++) {
			// The nine plain tile images sit side by side in the atlas's top row, volume v at x =
			// v * 84.
			tileTextures[v] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tileAtlas, activity, "data/tiles/" + v + ".png", v * TILE_SIZE, 0);
		}
		for (int v = 7; v < 9; v++) {
			// Only volumes 7 and 8 get a two-frame tile set, placed in the row below the plain
			// tiles at x = 0 and 84.
			bonusTextures[v] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tileAtlas, activity,
					"data/tiles/animation/" + v + ".png", (v - 7) * TILE_SIZE, TILE_SIZE, 1, 2);
		}
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float secondsElapsed) {
				spin(secondsElapsed);
			}

			@Override
			public void reset() {
			}
		});
	}

	public FieldMatrix getField() {
		return field;
	}

	/** Fills the strips and shows the start of each. */
	public void initReels() {
		shuffleReels();
		for (int reel = 0; reel < REELS; reel++) {
			stopReel(reel, 0);
		}
		status = ReelsStatus.READY;
	}

	/** New strips for the next spins; the field shown stays. */
	public void shuffleReels() {
		// The weights sum to 92, so volume 0 comes up 20 times in 92 and volume 6 four times.
		int total = 0;
		for (int weight : WEIGHTS) {
			total += weight;
		}
		for (int[] strip : strips) {
			for (int i = 0; i < strip.length; i++) {
				int pick = random.nextInt(total);
				int volume = 0;
				// Walks the weights until pick falls inside one: pick 40 drops 20 and then 16,
				// leaving 4 < 14, so volume 2.
				while (pick >= WEIGHTS[volume]) {
					pick -= WEIGHTS[volume];
					volume++;
				}
				strip[i] = volume;
			}
		}
	}

	public void animateReels() {
		status = ReelsStatus.RUN;
		spinTime = 0;
		stoppedReels = 0;
		activity.getSManager().play(Sounds.SPIN, true);
	}

	private void spin(float secondsElapsed) {
		if (status != ReelsStatus.RUN) {
			return;
		}
		spinTime += secondsElapsed;
		// A loop rather than an if lets a long frame stop several reels at once; at spinTime 1.7
		// with none stopped, reels 0, 1 and 2 stop together.
		while (stoppedReels < REELS && spinTime >= SPIN_TIME + stoppedReels * REEL_DELAY) {
			stopReel(stoppedReels, random.nextInt(STRIP_LENGTH));
			activity.getSManager().play(Sounds.STOPSPIN);
			stoppedReels++;
		}
		if (stoppedReels == REELS) {
			activity.getSManager().stop(Sounds.SPIN);
			// CHECKWIN also fails the RUN check at the top of spin, so the reels stay put until
			// status is set again.
			status = ReelsStatus.CHECKWIN;
		}
	}

	/** Shows three tiles of the reel's strip from the offset on. */
	private void stopReel(int reel, int offset) {
		for (int row = 0; row < ROWS; row++) {
			// The modulo wraps the strip: offset 19 shows entries 19, 0 and 1.
			int volume = strips[reel][(offset + row) % STRIP_LENGTH];
			// The old tile's animation is stopped and the tile detached, so each cell keeps one
			// child.
			if (tiles[reel][row] != null) {
				tiles[reel][row].stopAnimateTile();
				detachChild(tiles[reel][row]);
			}
			Tile tile = new Tile(REEL_POS_X + reel * REEL_SHIFT_X, TOP_Y + row * TILE_SIZE, tileTextures[volume], volume);
			if (bonusTextures[volume] != null) {
				tile.addAnimated(bonusTextures[volume], tile);
			}
			attachChild(tile);
			tiles[reel][row] = tile;
			field.setMatrixElement(reel, row, volume);
		}
	}

	/** How many tiles of the type the field shows. */
	public int tileNumInField(TileType type) {
		int count = 0;
		for (int reel = 0; reel < REELS; reel++) {
			for (int row = 0; row < ROWS; row++) {
				if (field.getType(reel, row) == type) {
					count++;
				}
			}
		}
		return count;
	}

	public boolean bonusInField(int count, TileType type) {
		return tileNumInField(type) >= count;
	}

	public void animateBonus(TileType type) {
		for (int reel = 0; reel < REELS; reel++) {
			for (int row = 0; row < ROWS; row++) {
				if (field.getType(reel, row) == type) {
					tiles[reel][row].animateTile();
				}
			}
		}
	}

	public void stopAnimateBonus() {
		for (Tile[] reel : tiles) {
			for (Tile tile : reel) {
				// Reads every cell, so it needs initReels to have placed a tile in each.
				tile.stopAnimateTile();
			}
		}
	}
}
