/* Stand-in for the Tapjoy SDK (see README): how the connect call ends. */
package com.tapjoy;

public interface TapjoyConnectNotifier {
	void connectSuccess();

	void connectFail();
}
