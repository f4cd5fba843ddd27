/*
 * Ordered list of Combination rows, plus string keys for each stored field. addCombination builds
 * a Combination, which derives its own slot type, and appends it. List order is therefore the
 * order of the calls, and a repeated symbol id is kept as a second entry rather than replacing the
 * first.
 */
package ru.galrifen.games.garage.parse.model;

import java.util.ArrayList;

public class PayoutTable {

	public static final String CLASS = "PayoutTable";

	/**
	 * These keys name the same fields Combination has, one to one.
	 */
	public static final String SYMBOL_ID = "symbolID";
	public static final String SYMBOL = "symbol";
	public static final String ONE = "one";
	public static final String TWO = "two";
	public static final String THREE = "three";
	public static final String FOUR = "four";
	public static final String FIVE = "five";
	public static final String CHANCE = "chance";

	public ArrayList<Combination> combinations;

	public PayoutTable() {
		combinations = new ArrayList<Combination>();
	}

	public void addCombination(int symbolID, String symbol, int one, int two, int three, int four, int five, int chance) {
		Combination combination = new Combination(symbolID, symbol, one, two, three, four, five, chance);
		combinations.add(combination);
	}

}
