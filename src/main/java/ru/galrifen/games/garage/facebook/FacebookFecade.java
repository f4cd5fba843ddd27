/*
 * Interface the platform layer implements to post an integer score to Facebook.
 */
package ru.galrifen.games.garage.facebook;

public interface FacebookFecade {
	public void postFacebookScore(int score);
}
