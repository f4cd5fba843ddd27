/*
 * Product sku strings. The lowercase value, not the constant name, is what gets passed to
 * InAppBillingSingleton.purchase.
 */
package ru.galrifen.games.garage.inapp;

public class InappProducts {
	public static final String SNACK_PACK = "snack_pack";
	public static final String BAG_OF_SNACKS = "bag_of_snacks";
	public static final String BUNCH_OF_SNACKS = "bunch_of_snacks";
	public static final String PILE_OF_COINS = "pile_of_coins";
	public static final String STACK_OF_COINS = "stack_of_coins";
	public static final String FREE_CREDITS = "free_credits";
}
