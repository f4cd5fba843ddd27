/*
 * Single-method callback interface with a no-argument purchasedDone notification hook.
 */
package ru.galrifen.games.garage.listeners;

public interface InappCallback {
	void purchasedDone();
}
