/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public final float ratio;

	public RatioResolutionPolicy(float width, float height) {
		ratio = width / height;
	}
}
