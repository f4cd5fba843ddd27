/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.audio.sound;

/** A sound of the assets; this device has no speaker, so nothing is heard. */
public class Sound {

	public void setLooping(boolean looping) {
	}

	public void play() {
	}

	public void stop() {
	}
}
