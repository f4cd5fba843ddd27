/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {

	final List<Sound> sounds = new ArrayList<Sound>();

	public List<Sound> getSounds() {
		return sounds;
	}
}
