/*
 * Unit tests of SlotMachineDisplay's static win rules, with no screen. lineMultiplier scores one
 * five-symbol line, completedLines and totalWin read a field of five reels by three rows for a
 * given number of played lines, and isBonus counts bonus symbols. The field helper builds the
 * reels column by column from three rows.
 */
package ru.galrifen.games.garage.display.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import java.util.Arrays;

import ru.galrifen.games.garage.display.objects.Slot.SlotType;

public class SlotMachineRulesTest {

	/**
	 * Short names: A is symbol 4, paying 10, 30 and 100 in RulesTest's table, B and C break runs,
	 * and X is the bonus symbol.
	 */
	private static final SlotType A = SlotType.TYPE4, B = SlotType.TYPE1, C = SlotType.TYPE2, X = SlotType.TYPE9;

	/**
	 * Varargs hand the symbols back as an array, read left to right.
	 */
	private static SlotType[] line(SlotType... symbols) {
		return symbols;
	}

	@Test
	public void eachWinShapePaysItsMatchCount() {
		// Only a contiguous run pays. Four at either end pay the four-match 30, and three at the
		// start, the end or the middle pay 10.
		assertEquals(100, SlotMachineDisplay.lineMultiplier(line(A, A, A, A, A)));
		assertEquals(30, SlotMachineDisplay.lineMultiplier(line(A, A, A, A, B)));
		assertEquals(30, SlotMachineDisplay.lineMultiplier(line(B, A, A, A, A)));
		assertEquals(10, SlotMachineDisplay.lineMultiplier(line(A, A, A, B, C)));
		assertEquals(10, SlotMachineDisplay.lineMultiplier(line(B, C, A, A, A)));
		assertEquals(10, SlotMachineDisplay.lineMultiplier(line(B, A, A, A, C)));
		// Five TYPE8 pay 1500, matching entry 7 of the offline table.
		assertEquals(1500, SlotMachineDisplay.lineMultiplier(line(SlotType.TYPE8, SlotType.TYPE8, SlotType.TYPE8, SlotType.TYPE8, SlotType.TYPE8)));
		// Two alike, or three apart, make no win; the bonus symbol pays nothing.
		assertEquals(0, SlotMachineDisplay.lineMultiplier(line(A, A, B, A, C)));
		assertEquals(0, SlotMachineDisplay.lineMultiplier(line(A, B, A, C, A)));
		assertEquals(0, SlotMachineDisplay.lineMultiplier(line(X, X, X, X, X)));
	}

	/** Reels of rows top, middle, bottom. */
	private static SlotType[][] field(SlotType[] top, SlotType[] middle, SlotType[] bottom) {
		// The outer index is the reel (0 to 4) and the inner the row: 0 top, 1 middle, 2 bottom.
		SlotType[][] field = new SlotType[5][3];
		for (int i = 0; i < 5; i++) {
			field[i] = new SlotType[] {top[i], middle[i], bottom[i]};
		}
		return field;
	}

	@Test
	public void onlyPlayedLinesPayTheirMultiplierTimesTheBet() {
		SlotType[][] field = field(line(A, A, A, C, C), line(B, B, B, B, B), line(C, B, C, B, A));
		// Line 1 is the middle row (five B pay 10), line 2 the top row (three A pay 10).
		assertEquals(Arrays.asList(1), SlotMachineDisplay.completedLines(field, 1));
		// One line counts only the middle row: 10 × bet 3 = 30. Three lines add the top row's 10:
		// (10 + 10) × 3 = 60.
		assertEquals(10 * 3, SlotMachineDisplay.totalWin(field, 1, 3));
		assertEquals(Arrays.asList(1, 2), SlotMachineDisplay.completedLines(field, 3));
		assertEquals((10 + 10) * 3, SlotMachineDisplay.totalWin(field, 3, 3));
		// No other line has a run: line 7 (middle, top, middle, top, middle) reads B A B C B.
		assertEquals(Arrays.asList(1, 2), SlotMachineDisplay.completedLines(field, 9));
	}

	@Test
	public void threeBonusSymbolsAnywhereStartTheBonusRound() {
		// The X symbols sit on top of reel 0, the middle of reel 4 and the bottom of reel 1, on
		// three different rows and no single line. Three in all start the bonus, while replacing
		// the bottom one leaves two and no bonus.
		assertTrue(SlotMachineDisplay.isBonus(field(line(X, B, C, B, C), line(B, C, B, C, X), line(C, X, A, B, C))));
		assertFalse(SlotMachineDisplay.isBonus(field(line(X, B, C, B, C), line(B, C, B, C, X), line(C, A, A, B, C))));
	}

	@Test
	public void symbolImagesFollowTheirTypes() {
		// Each volume from 0 to 8 maps to a type and back again, and a Slot built with a type
		// reports that type even with null for its first two arguments.
		for (int volume = 0; volume < 9; volume++) {
			assertEquals(volume, Slot.getVolByType(Slot.getTypeFromVol(volume)));
			assertEquals(Slot.getTypeFromVol(volume), new Slot(null, (TextureRegion) null, Slot.getTypeFromVol(volume)).getType());
		}
	}
}
