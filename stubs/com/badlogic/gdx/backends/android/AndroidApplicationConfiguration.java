/* Stand-in for libGDX's Android backend (see README): the settings initialize takes. */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
	public boolean useWakelock = false;
}
