package ru.galrifen.games.garage;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import com.facebook.Session;
import com.google.android.gms.auth.GoogleSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the libGDX game as the device would and runs it until it exits (README's start command).
 * The device has a Facebook and a Google account to sign in with.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {

	static void addAccounts() {
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		shadowOf(accounts).addAccount(new Account("player@example.com", Session.ACCOUNT_TYPE));
		shadowOf(accounts).addAccount(new Account("player@example.com", GoogleSignIn.ACCOUNT_TYPE));
	}

	@Test
	public void run() throws InterruptedException {
		addAccounts();
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		while (!controller.get().isFinishing()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		controller.pause().stop().destroy();
	}
}
