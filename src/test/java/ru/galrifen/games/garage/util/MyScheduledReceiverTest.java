/*
 * Checks that MyScheduledReceiver keeps the tjIsEnabled flag in the TAPJOY preferences when it
 * receives an intent with another action.
 */
package ru.galrifen.games.garage.util;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyScheduledReceiverTest {

	@Test
	public void otherActionsLeaveTheTapjoyFlag() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences preferences = context.getSharedPreferences("TAPJOY", Context.MODE_PRIVATE);
		// commit writes at once, so the flag is in place before the receiver runs.
		preferences.edit().putBoolean("tjIsEnabled", true).commit();
		new MyScheduledReceiver().onReceive(context, new Intent("some.other.ACTION"));
		assertTrue(preferences.contains("tjIsEnabled"));
	}
}
