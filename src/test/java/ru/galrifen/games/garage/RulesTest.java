/*
 * Unit checks, with no device, of two rule sets: the line count and bet per line of a fresh
 * SlotMachineStatus, which step through fixed sequences and wrap to the start, and the payout
 * table that OfflineParse builds, whose entries carry a multiplier for each match count and a
 * chance.
 */
package ru.galrifen.games.garage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import ru.galrifen.games.garage.parse.OfflineParse;
import ru.galrifen.games.garage.parse.model.Combination;
import ru.galrifen.games.garage.parse.model.PayoutTable;
import ru.galrifen.games.garage.pref.SlotMachineStatus;

public class RulesTest {

	@Test
	public void betAndLineSequencesStepAndWrap() {
		SlotMachineStatus status = new SlotMachineStatus();
		assertEquals(1, status.getTotalBet());
		int[] lines = new int[6];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = status.getLine();
			status.nextLine();
		}
		// Lines go up by two from 1 to 9, and the sixth step wraps back to 1.
		assertArrayEquals(new int[] {1, 3, 5, 7, 9, 1}, lines);
		int[] bets = new int[14];
		for (int i = 0; i < bets.length; i++) {
			bets[i] = status.getBetPerLine();
			status.nextBetPerLine();
		}
		// Bets go by one from 1 to 10, then by five to 25, and wrap to 1 after 13 values.
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 25, 1}, bets);
		// Each loop steps once past its last read, so the line now stands at 3 and the bet at 2.
		// Two more steps take the line to 7, and the total bet is the bet per line times the
		// lines: 2 × 7.
		status.nextLine();
		status.nextLine();
		assertEquals(2 * 7, status.getTotalBet());
	}

	@Test
	public void offlinePayoutTableFollowsTheWinMatrix() {
		PayoutTable table = new OfflineParse().getPayoutTable();
		assertEquals(9, table.combinations.size());
		// Entry 3 is symbol 4: one or two alike pay nothing, while three, four and five pay 10, 30
		// and 100.
		Combination type4 = table.combinations.get(3);
		assertEquals(4, type4.symbolID);
		assertEquals(Arrays.asList(0, 0, 10, 30, 100), Arrays.asList(type4.one, type4.two, type4.three, type4.four, type4.five));
		assertEquals(6, type4.chance);
		// The last entry, the bonus symbol, pays nothing for five. Entry 7 pays the table's 1500
		// for five.
		Combination type9 = table.combinations.get(8);
		assertEquals(0, type9.five);
		assertEquals(2, type9.chance);
		assertEquals(1500, table.combinations.get(7).five);
	}
}
