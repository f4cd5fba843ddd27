/* Stand-in for the Tapjoy SDK (see README): its log. */
package com.tapjoy;

import android.util.Log;

public final class TapjoyLog {
	public static void i(String tag, String message) {
		Log.i(tag, message);
	}
}
