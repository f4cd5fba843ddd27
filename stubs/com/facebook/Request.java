/*
 * Stand-in for the Facebook SDK 3 (see README): requests are answered at once, on the caller's
 * thread, by a graph kept in memory for the run. It knows the person ("me"), each person's score
 * ("me/scores", all of them under "app/scores") and each person's feed ("me/feed").
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

	private static final Map<String, Integer> SCORES = new HashMap<String, Integer>();
	private static final Map<String, List<String>> FEEDS = new HashMap<String, List<String>>();

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final GraphUserCallback userCallback;
	private final Callback callback;

	private Request(Session session, String graphPath, Bundle parameters, GraphUserCallback userCallback, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.userCallback = userCallback;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, "me", null, callback, null);
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, null, null, callback);
	}

	public static Request newPostRequest(Session session, String graphPath, Bundle parameters, Callback callback) {
		return new Request(session, graphPath, parameters, null, callback);
	}

	/**
	 * Returns nothing, unlike Facebook SDK 3, whose executeAsync returns a RequestAsyncTask.
	 */
	public void executeAsync() {
		boolean open = session != null && session.isOpened();
		if (userCallback != null) {
			GraphUser user = open ? user(session.getUserId(), session.getUserName()) : null;
			userCallback.onCompleted(user, new Response(user));
			return;
		}
		Object result = open ? answer(session.getUserId()) : null;
		if (callback != null) {
			callback.onCompleted(new Response(result));
		}
	}

	/**
	 * Only "me/scores", "app/scores" and "me/feed" are answered here. Any other path gives a null
	 * result, where the Graph API would answer it.
	 */
	private Object answer(String userId) {
		synchronized (SCORES) {
			if (parameters != null && graphPath.equals("me/scores")) {
				SCORES.put(userId, parameters.getInt("score"));
				return true;
			}
			if (graphPath.equals("app/scores")) {
				return new HashMap<String, Integer>(SCORES);
			}
			List<String> feed = FEEDS.get(userId);
			if (feed == null) {
				feed = new ArrayList<String>();
				FEEDS.put(userId, feed);
			}
			if (parameters != null && graphPath.equals("me/feed")) {
				feed.add(parameters.getString("message"));
				return true;
			}
			return graphPath.equals("me/feed") ? new ArrayList<String>(feed) : null;
		}
	}

	private static GraphUser user(final String id, final String name) {
		return new GraphUser() {
			@Override
			public String getId() {
				return id;
			}

			@Override
			public String getName() {
				return name;
			}
		};
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface Callback {
		void onCompleted(Response response);
	}
}
