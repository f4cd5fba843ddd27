/*
 * Interface the platform layer implements, covering scores, leaderboards and achievements along
 * with app exit, screen wake and release, network checks, ad decisions, spin counts, the privacy
 * policy, and posts to Facebook and Google Plus.
 */
package ru.galrifen.games.garage.leaderboard;

public interface LeaderboardFecade {
	public void submitScore(int score);

	public void showLeaderboard();

	public void showFacebookLeaderboard();

	public void postFacebookScore(int score);

	public void postGooglePlusScore(int score);

	public void unlockAchievement(Achievement achievement);

	public void showAchievements();
	
	public void exitGame();
	
	public void ExitApp();
	
	public void wakeupScreen();
	
	public void releaseScreen();
	
	public void isNetworkConnectionCheck();
	
	public boolean loadAdsFromGameServer();

	public void spinCount(int spinCount);
	
	public boolean isNetworkConnectedBannerAds();
	
	public void showPrivacyPolicy();
	
	public void postAchivementOnFacebook(int score, int imagePost);
	
	public void postAchivementOnGooglePlus(int score, int imagePost);

	void postHighScoreOnFacebook(int score);
	
	/**
	 * Unlike the other is-prefixed method, this returns a String rather than a boolean.
	 */
	String isTapjoyAvailable();
	
}
