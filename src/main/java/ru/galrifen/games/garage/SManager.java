/*
 * Loads the game's sound effects from the mfx/sounds/ assets into a map keyed by Sounds when
 * constructed, then plays, loops or stops them by key. The constructor needs the activity's engine
 * to exist already, because every load goes through its sound manager. Each playback call checks
 * the map first, so a sound that failed to load is silently skipped. playLine turns a count of bet
 * lines into one of five line sounds.
 */
package ru.galrifen.games.garage;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SManager {
	private final BaseGameActivity activity;
	/**
	 * Filled once in the constructor; it holds one entry per Sounds value only when every asset
	 * loads.
	 */
	private Map<Sounds, Sound> sounds;
	
	public SManager(BaseGameActivity activity) {
		this.activity = activity;
		this.sounds = new HashMap<Sounds, Sound>();
		// The path is set on SoundFactory itself, so each file name below is relative to
		// mfx/sounds/, and any later SoundFactory load shares this path.
		SoundFactory.setAssetBasePath("mfx/sounds/");
		// All loads share one try block: the first asset that throws skips every put after it,
		// leaving only the sounds loaded before it, and the error is just logged.
		try {
			this.sounds.put(Sounds.BETPRESS, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "betPress.wav"));
			this.sounds.put(Sounds.OPENCARD, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "opencard.wav"));
			this.sounds.put(Sounds.WINMSG, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "openuser.wav"));
			this.sounds.put(Sounds.SPIN, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "rotate.wav"));
			this.sounds.put(Sounds.STOPSPIN, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "stop.wav"));
			this.sounds.put(Sounds.LINE1, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line1.wav"));
			this.sounds.put(Sounds.LINE3, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line3.wav"));
			this.sounds.put(Sounds.LINE5, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line5.wav"));
			this.sounds.put(Sounds.LINE7, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line7.wav"));
			this.sounds.put(Sounds.LINE9, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "line9.wav"));
			this.sounds.put(Sounds.BOXBONUS, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "boxintro.wav"));
			this.sounds.put(Sounds.CATCHBONUS, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "catchintro.wav"));
			this.sounds.put(Sounds.CREDIT, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "zyk.WAV"));
			this.sounds.put(Sounds.KEYBAR, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "tada.wav"));
			this.sounds.put(Sounds.INDADD, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "indadd.wav"));
			this.sounds.put(Sounds.OPENBOX, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "openbox.wav"));
			this.sounds.put(Sounds.MENTBOX, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "mentbox.wav"));
			this.sounds.put(Sounds.ARROW1, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "arrow1.wav"));
			this.sounds.put(Sounds.ARROW2, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "arrow2.wav"));
			this.sounds.put(Sounds.BOXOPEN, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "boxopen.wav"));
			this.sounds.put(Sounds.MONEY, SoundFactory.createSoundFromAsset(this.activity.getEngine().getSoundManager(), this.activity, "money.wav"));
		} catch (Exception e) {
			Log.e("SOUNDS", e.getMessage());
		}
	}
	
	/**
	 * Looping is reset to false because the same Sound object may have been left looping by
	 * play(Sounds, boolean).
	 */
	public void play(Sounds pSound) {
		if (this.sounds.containsKey(pSound)) {
			this.sounds.get(pSound).setLooping(false);
			this.sounds.get(pSound).play();
		}
	}
	
	/**
	 * The looping flag is stored on the shared Sound, so a looping sound keeps going until stop is
	 * called on it.
	 */
	public void play(Sounds pSound, boolean pLoop) {
		if (this.sounds.containsKey(pSound)) {
			this.sounds.get(pSound).setLooping(pLoop);
			this.sounds.get(pSound).play();
		}
	}
	
	public void stop(Sounds pSound) {
		if (this.sounds.containsKey(pSound)) {
			this.sounds.get(pSound).stop();
		}
	}
	
	/**
	 * Groups line counts: 1 plays LINE1, 2-3 LINE3, 4-5 LINE5, 6-8 LINE7, 9 LINE9; any other
	 * value, such as 0 or 10, plays nothing.
	 */
	public void playLine(int lines) {
		switch(lines) {
			case 1:
				this.play(Sounds.LINE1);
				break;
			case 2:
			case 3:
				this.play(Sounds.LINE3);
				break;
			case 4:
			case 5:
				this.play(Sounds.LINE5);
				break;
			case 6:
			case 7:
			case 8:
				this.play(Sounds.LINE7);
				break;
			case 9:
				this.play(Sounds.LINE9);
				break;
		}
	}
}
