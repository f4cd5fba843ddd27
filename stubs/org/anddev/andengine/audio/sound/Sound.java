/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.audio.sound;

/** A sound of the assets; playing it is recorded, not heard. */
public class Sound {

	private final String assetPath;
	private boolean looping;
	private boolean playing;
	private int plays;

	Sound(String assetPath) {
		this.assetPath = assetPath;
	}

	public String getAssetPath() {
		return assetPath;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void play() {
		playing = true;
		plays++;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isLooping() {
		return looping;
	}

	public int getPlays() {
		return plays;
	}
}
