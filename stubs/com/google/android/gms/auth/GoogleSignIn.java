/*
 * Stand-in for Google sign-in (see README): signs in with the device's Google account (an Android
 * account of type ACCOUNT_TYPE); with none, sign-in fails.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class GoogleSignIn {

	public static final String ACCOUNT_TYPE = "com.google";

	private static String signedInAccount;

	/** The id of the account signed in, or null when the device has no Google account. */
	public static String signIn(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
		signedInAccount = accounts.length == 0 ? null : accounts[0].name;
		return signedInAccount;
	}

	public static String getSignedInAccount() {
		return signedInAccount;
	}

	public static void signOut() {
		signedInAccount = null;
	}
}
