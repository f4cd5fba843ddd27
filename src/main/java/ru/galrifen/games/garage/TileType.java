/*
 * Reel symbol kinds; None has no volume and no payout.
 */
package ru.galrifen.games.garage;

public enum TileType {
	Plug,
	Oil,
	Battery,
	Jack,
	Ballon,
	Key,
	Garage,
	Box,
	Catch,
	None
}
