/*
 * Holds a reel's stop time in seconds and its rolling flag.
 */
package ru.galrifen.games.garage.display.objects;

public class Roulette {
	public float time;
	public boolean rolling;
	
	public Roulette(float time) {
		this.time = time;
	}
}
