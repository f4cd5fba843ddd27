/* Stand-in for the Parse SDK (in-memory, see README): the signed-in user. */
package com.parse;

public class ParseUser extends ParseObject {

	private static ParseUser currentUser;
	boolean isNew;

	ParseUser() {
		super("_User");
	}

	public static ParseUser getCurrentUser() {
		return currentUser;
	}

	static void setCurrentUser(ParseUser user) {
		currentUser = user;
	}

	public boolean isNew() {
		return isNew;
	}

	public static void logOut() {
		currentUser = null;
	}
}
