/*
 * Lazily created shared holder that forwards each call to the implementation given to init. The
 * seven methods from submitScore to showAchievements do nothing without an implementation. The
 * isNetworkConnectedBannerAds method returns false in that case. Every other method uses the field
 * directly, so it throws NullPointerException until init has run.
 */
package ru.galrifen.games.garage.leaderboard;

public class LeaderboardSingleton {

	private static LeaderboardSingleton instance;
	private LeaderboardFecade leaderboard;

	public static LeaderboardSingleton getInstance() {
		if (instance == null) {
			instance = new LeaderboardSingleton();
		}

		return instance;
	}

	/**
	 * A later call to init replaces the implementation for every method.
	 */
	public void init(LeaderboardFecade leaderboard) {
		this.leaderboard = leaderboard;
	}

	public void submitScore(int score) {
		if (leaderboard != null) {
			leaderboard.submitScore(score);
		}
	}

	public void showLeaderboard() {
		if (leaderboard != null) {
			leaderboard.showLeaderboard();
		}
	}

	public void showFacebookLeaderboard() {
		if (leaderboard != null) {
			leaderboard.showFacebookLeaderboard();
		}
	}

	public void postFacebookScore(int score) {
		if (leaderboard != null) {
			leaderboard.postFacebookScore(score);
		}
	}

	public void postGooglePlusScore(int score) {
		if (leaderboard != null) {
			leaderboard.postGooglePlusScore(score);
		}
	}

	public void unlockAchievement(Achievement achievement) {
		if (leaderboard != null) {
			leaderboard.unlockAchievement(achievement);
		}
	}

	public void showAchievements() {
		if (leaderboard != null) {
			leaderboard.showAchievements();
		}
	}

	/**
	 * From here down, only isNetworkConnectedBannerAds checks for null. Each of the rest requires
	 * init to have run first.
	 */
	public void exitGame() {
		leaderboard.exitGame();
	}
	
	public void ExitApp() {
		leaderboard.ExitApp();
	}
	
	public void wakeupScreen() {
		leaderboard.wakeupScreen();
	}
	
	public void releaseScreen() {
		leaderboard.releaseScreen();
	}
	
	public void isNetworkConnectionCheck() {
		leaderboard.isNetworkConnectionCheck();
	}
	
	/**
	 * Returns the implementation's answer directly. With no implementation set, this throws
	 * instead of answering false.
	 */
	public boolean loadAdsFromGameServer() {
		return leaderboard.loadAdsFromGameServer();
	}
	
	public void spinCount(int spinCount) {
		leaderboard.spinCount(spinCount);
	}
	
	/**
	 * This is the only value-returning method with a guard. It answers false when init has not
	 * supplied an implementation, so it is the one query that can run before init.
	 */
	public boolean isNetworkConnectedBannerAds() {
		if(leaderboard != null)
		return leaderboard.isNetworkConnectedBannerAds();
		else
			return false;
	}
	
	/**
	 * Passes back the implementation's String as is, so a caller reads whatever format that
	 * implementation chooses.
	 */
	public String isTapjoyAvailable() {
		return leaderboard.isTapjoyAvailable();
	}
	
	public void showPrivacyPolicy() {
		leaderboard.showPrivacyPolicy();
	}
	
	public void postAchivementOnFacebook(int score, int imagePost) {
		leaderboard.postAchivementOnFacebook(score, imagePost);
	}
	
	public void postAchivementOnGooglePlus(int score, int imagePost) {
		leaderboard.postAchivementOnGooglePlus(score, imagePost);
	}
	
	public void postHighScoreOnFacebook(int score) {
		leaderboard.postHighScoreOnFacebook(score);
	}
}
