/*
 * Stand-in for Google Play games services (see README): each player's best scores, unlocked
 * achievements and shared posts, kept in memory for the run. Its views are intents.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {

	public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	private static final Map<String, Map<String, Long>> SCORES = new HashMap<String, Map<String, Long>>();
	private static final Map<String, Set<String>> ACHIEVEMENTS = new HashMap<String, Set<String>>();
	private static final Map<String, List<String>> POSTS = new HashMap<String, List<String>>();

	private final String playerId;

	/**
	 * Calls work as soon as the client is built, whereas the Play games client must be connected
	 * first and throws IllegalStateException when it is not.
	 */
	public GamesClient(String playerId) {
		this.playerId = playerId;
	}

	/** Keeps the player's best score on the leaderboard. */
	public synchronized void submitScore(String leaderboardId, long score) {
		Map<String, Long> board = SCORES.get(leaderboardId);
		if (board == null) {
			board = new HashMap<String, Long>();
			SCORES.put(leaderboardId, board);
		}
		Long best = board.get(playerId);
		// A higher score always wins here, whereas a Play games leaderboard may be set up so that
		// lower scores rank better.
		if (best == null || score > best) {
			board.put(playerId, score);
		}
	}

	public synchronized void unlockAchievement(String achievementId) {
		getSet(ACHIEVEMENTS).add(achievementId);
	}

	public synchronized Set<String> getUnlockedAchievements() {
		return new HashSet<String>(getSet(ACHIEVEMENTS));
	}

	public synchronized void share(String text) {
		List<String> posts = POSTS.get(playerId);
		if (posts == null) {
			posts = new ArrayList<String>();
			POSTS.put(playerId, posts);
		}
		posts.add(text);
	}

	private Set<String> getSet(Map<String, Set<String>> map) {
		Set<String> set = map.get(playerId);
		if (set == null) {
			set = new HashSet<String>();
			map.put(playerId, set);
		}
		return set;
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	public Intent getAchievementsIntent() {
		return new Intent(ACTION_VIEW_ACHIEVEMENTS);
	}
}
