/*
 * Keeps one lazily created shared instance that forwards score posts to the Facebook
 * implementation passed to init. Until init supplies a non-null implementation, every post is
 * silently dropped.
 */
package ru.galrifen.games.garage.facebook;

public class FacebookSingleton {

	private static FacebookSingleton instance;
	private FacebookFecade leaderboard;

	public static FacebookSingleton getInstance() {
		if (instance == null) {
			instance = new FacebookSingleton();
		}

		return instance;
	}

	public void init(FacebookFecade leaderboard) {
		this.leaderboard = leaderboard;
	}


	public void postFacebookScore(int score) {
		if (leaderboard != null) {
			leaderboard.postFacebookScore(score);
		}
	}

	

}
