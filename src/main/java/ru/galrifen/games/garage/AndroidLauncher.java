/*
 * The Android activity that puts each service's Android implementation into its shared singleton,
 * adds the Tapjoy ad layout, and then starts SlotGame. The singletons are filled before
 * initialize, so the game finds them ready when it starts.
 */
package ru.galrifen.games.garage;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ru.galrifen.games.garage.fuseboxx.FuseboxxSingleton;
import ru.galrifen.games.garage.gplus.GPlusSingleton;
import ru.galrifen.games.garage.inapp.InAppBillingSingleton;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.tapjoy.TapjoySingleton;

/**
 * Starts the libGDX game, with the Android side of each service handed to its singleton.
 */
public class AndroidLauncher extends AndroidApplication {

	private TapJoyAndroid tapjoy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParseSingleton.getInstance().init(new ParseAndroid(this));
		LeaderboardSingleton.getInstance().init(new LeaderboardAndroid(this));
		GPlusSingleton.getInstance().init(new GPlusAndroid(this));
		InAppBillingSingleton.getInstance().init(new InAppBillingAndroid(this));
		FuseboxxSingleton.getInstance().init(new FuseboxxAndroid(this));
		// Kept in a field because the pause and resume callbacks forward to it.
		tapjoy = new TapJoyAndroid(this);
		TapjoySingleton.getInstance().init(tapjoy);
		// The display ad's banner sits at the bottom of the screen.
		addContentView(tapjoy.getLayout(), tapjoy.getLayout().getLayoutParams());
		initialize(new SlotGame(), new AndroidApplicationConfiguration());
	}

	@Override
	protected void onPause() {
		// Tapjoy is paused before the game pauses and resumed after it resumes.
		tapjoy.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tapjoy.onResume();
	}
}
