/* Stand-in for AndEngine (see README): it draws nothing; the game's objects, touches and timers run. */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	/** Fails as the real factory does when the asset is not there. */
	public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String assetPath) throws IOException {
		String path = assetBasePath + assetPath;
		context.getAssets().open(path).close();
		return new Sound();
	}
}
