/*
 * Stand-in for the Facebook SDK 3 (see README). A session opens for the device's Facebook account
 * (an Android account of type ACCOUNT_TYPE); with no such account the login is cancelled.
 */
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

	private static Session activeSession;

	private final Context context;
	private final List<String> permissions = new ArrayList<String>();
	private boolean opened;
	private String userId;
	private String userName;

	public Session(Context context) {
		this.context = context;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Opens the session for the device's Facebook account; false when there is none. */
	public boolean open(List<String> readPermissions) {
		Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
		if (accounts.length == 0) {
			return false;
		}
		userId = accounts[0].name;
		userName = accounts[0].name;
		permissions.clear();
		permissions.addAll(readPermissions);
		opened = true;
		return true;
	}

	public boolean isOpened() {
		return opened;
	}

	public String getUserId() {
		return userId;
	}

	String getUserName() {
		return userName;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (opened) {
			permissions.addAll(request.permissions);
		}
	}

	public void closeAndClearTokenInformation() {
		opened = false;
		permissions.clear();
	}

	public static class NewPermissionsRequest {

		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}

		public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}

		public NewPermissionsRequest setRequestCode(int requestCode) {
			return this;
		}
	}
}
