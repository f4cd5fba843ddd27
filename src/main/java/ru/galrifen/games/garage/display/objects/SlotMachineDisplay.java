package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;

import java.security.SecureRandom;
import java.util.ArrayList;

import ru.galrifen.games.garage.listeners.SlotListener;
import ru.galrifen.games.garage.listeners.SlotMachineListener;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SlotMachineStatus;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;
import ru.galrifen.games.garage.utils.WinLinesMatrix;

/**
 * Five reels of three symbols in the window of the reel screen's background. A spin stops the
 * reels left to right, then the played paylines are paid and the listener is told.
 */
public class SlotMachineDisplay extends DisplayObject implements SlotListener {

	/** The row of each reel, left to right, that a payline crosses; row 0 is the top. */
	public static final int[][] PAYLINES = new int[][] {
		{1, 1, 1, 1, 1}, {0, 0, 0, 0, 0}, {2, 2, 2, 2, 2},
		{0, 1, 2, 1, 0}, {2, 1, 0, 1, 2}, {0, 0, 1, 2, 2},
		{1, 0, 1, 0, 1}, {1, 0, 0, 0, 1}, {1, 2, 2, 2, 1}
	};
	/** As many bonus symbols anywhere on the field start the bonus round. */
	public static final int BONUS_SYMBOLS = 3;

	private static final int REELS = 5;
	private static final int ROWS = 3;
	private static final float X = 50;
	private static final float Y = 342;
	private static final int[] WEIGHTS = new int[] {Config.SYMBOL1, Config.SYMBOL2, Config.SYMBOL3,
			Config.SYMBOL4, Config.SYMBOL5, Config.SYMBOL6, Config.SYMBOL7, Config.SYMBOL8, Config.SYMBOL9};
	private static final SecureRandom random = new SecureRandom();

	private final SlotMachineListener listener;
	private final ArrayList<ArrayList<Slot>> columns = new ArrayList<ArrayList<Slot>>();
	private final Roulette[] reels = new Roulette[REELS];
	private boolean isRolling;
	private float time;

	private ArrayList<Integer> lineCompleted = new ArrayList<Integer>();
	private boolean bonusRound;
	private int totalWin;

	public SlotMachineDisplay(SlotMachineListener listener) {
		this.listener = listener;
		for (int i = 0; i < REELS; i++) {
			reels[i] = new Roulette(1f + 0.3f * i);
			ArrayList<Slot> column = new ArrayList<Slot>();
			columns.add(column);
			// A fourth slot waits above the window so that the reel never shows a gap.
			for (int j = 0; j <= ROWS; j++) {
				Slot slot = generateRandomSlot();
				slot.setPosition(X + i * slot.getWidth(), Y + j * slot.getHeight());
				addToColumn(slot, column, i);
			}
		}
	}

	private void addToColumn(Slot slot, ArrayList<Slot> column, int reel) {
		slot.minY = Y - slot.getHeight();
		slot.roulette = reels[reel];
		slot.ReelNumber = reel;
		slot.slotList = column;
		slot.slotListener = this;
		column.add(slot);
		addActor(slot);
	}

	private Slot generateRandomSlot() {
		TextureAtlas atlas = Assets.getInstance().get("gfx/slotmachine.pack");
		TextureRegion bg = atlas.findRegion("slotbg");
		Slot.SlotType type = randomType();
		TextureRegion symbol = atlas.findRegion("pic" + (Slot.getVolByType(type) + 1));
		return new Slot(bg, new TextureRegion[] {symbol, bg}, type);
	}

	/** Draws a symbol by the weights Config.SYMBOL1 to SYMBOL9 give the nine types. */
	static Slot.SlotType randomType() {
		int total = 0;
		for (int weight : WEIGHTS) {
			total += weight;
		}
		int pick = random.nextInt(total);
		int volume = 0;
		while (pick >= WEIGHTS[volume]) {
			pick -= WEIGHTS[volume];
			volume++;
		}
		return Slot.getTypeFromVol(volume);
	}

	@Override
	public void AddSlotToCol(ArrayList<Slot> col, int reelNumber) {
		Slot lastSlot = col.get(col.size() - 1);
		Slot slot = generateRandomSlot();
		slot.setPosition(lastSlot.getX(), lastSlot.getY() + slot.getHeight() - lastSlot.slotSpeed);
		addToColumn(slot, col, reelNumber);
	}

	public void spin() {
		lineCompleted = new ArrayList<Integer>();
		bonusRound = false;
		totalWin = 0;
		time = 0;
		isRolling = true;
		for (Roulette reel : reels) {
			reel.rolling = true;
		}
	}

	@Override
	public void act(float delta) {
		boolean stopped = false;
		if (isRolling) {
			time += delta;
			for (Roulette reel : reels) {
				if (reel.rolling && time >= reel.time) {
					reel.rolling = false;
					if (PlayerPrefs.getInstance().getSetting().sound) {
						Sound sound = Assets.getInstance().get("sfx/stop.wav");
						sound.play();
					}
				}
			}
			stopped = !reels[REELS - 1].rolling;
			isRolling = !stopped;
		}
		// The slots snap to the rows here, so the field is read after them.
		super.act(delta);
		if (stopped) {
			settle(getField());
			listener.spinEnded();
		}
	}

	/** The symbols in the window by reel and row, row 0 at the top. */
	private Slot[][] getField() {
		Slot[][] field = new Slot[REELS][ROWS];
		for (int i = 0; i < REELS; i++) {
			for (Slot slot : columns.get(i)) {
				int row = ROWS - 1 - Math.round((slot.getY() - Y) / slot.getHeight());
				if (row >= 0 && row < ROWS) {
					field[i][row] = slot;
				}
			}
		}
		return field;
	}

	private void settle(Slot[][] field) {
		SlotMachineStatus status = PlayerPrefs.getInstance().getSlotMachineStatus();
		Slot.SlotType[][] types = new Slot.SlotType[REELS][ROWS];
		for (int i = 0; i < REELS; i++) {
			for (int j = 0; j < ROWS; j++) {
				types[i][j] = field[i][j].type;
			}
		}
		lineCompleted = completedLines(types, status.getLine());
		totalWin = totalWin(types, status.getLine(), status.getBetPerLine());
		bonusRound = isBonus(types);
		for (int line : lineCompleted) {
			for (int i = 0; i < REELS; i++) {
				field[i][PAYLINES[line - 1][i]].animate();
			}
		}
	}

	/**
	 * What a payline pays per unit bet: the first win pattern whose reels all hold one symbol
	 * pays that symbol's multiplier for its match count (row count - 1 of Config.winMatrix).
	 */
	public static int lineMultiplier(Slot.SlotType[] symbols) {
		for (int[] pattern : WinLinesMatrix.winPrototype) {
			Slot.SlotType type = null;
			int count = 0;
			boolean match = true;
			for (int i = 0; i < pattern.length && match; i++) {
				if (pattern[i] == 1) {
					if (type == null) {
						type = symbols[i];
					}
					match = symbols[i] == type;
					count++;
				}
			}
			if (match) {
				return Config.winMatrix.get(type)[count - 1][1];
			}
		}
		return 0;
	}

	private static Slot.SlotType[] lineSymbols(Slot.SlotType[][] field, int line) {
		Slot.SlotType[] symbols = new Slot.SlotType[REELS];
		for (int i = 0; i < REELS; i++) {
			symbols[i] = field[i][PAYLINES[line - 1][i]];
		}
		return symbols;
	}

	/** The numbers, from 1, of the played lines (the first linesPlayed) that pay. */
	public static ArrayList<Integer> completedLines(Slot.SlotType[][] field, int linesPlayed) {
		ArrayList<Integer> lines = new ArrayList<Integer>();
		for (int line = 1; line <= linesPlayed; line++) {
			if (lineMultiplier(lineSymbols(field, line)) > 0) {
				lines.add(line);
			}
		}
		return lines;
	}

	public static int totalWin(Slot.SlotType[][] field, int linesPlayed, int betPerLine) {
		int win = 0;
		for (int line = 1; line <= linesPlayed; line++) {
			win += lineMultiplier(lineSymbols(field, line)) * betPerLine;
		}
		return win;
	}

	public static boolean isBonus(Slot.SlotType[][] field) {
		int count = 0;
		for (Slot.SlotType[] reel : field) {
			for (Slot.SlotType type : reel) {
				if (type == Slot.SlotType.TYPE9) {
					count++;
				}
			}
		}
		return count >= BONUS_SYMBOLS;
	}

	public ArrayList<Integer> getLineCompleted() {
		return lineCompleted;
	}

	public boolean isBonusRound() {
		return bonusRound;
	}

	public int getTotalWin() {
		return totalWin;
	}
}
