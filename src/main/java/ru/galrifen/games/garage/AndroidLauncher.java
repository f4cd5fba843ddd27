package ru.galrifen.games.garage;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ru.galrifen.games.garage.gplus.GPlusSingleton;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.parse.ParseSingleton;

/**
 * Starts the libGDX game, with the Android side of each service handed to its singleton.
 */
public class AndroidLauncher extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ParseSingleton.getInstance().init(new ParseAndroid(this));
		LeaderboardSingleton.getInstance().init(new LeaderboardAndroid(this));
		GPlusSingleton.getInstance().init(new GPlusAndroid(this));
		initialize(new SlotGame(), new AndroidApplicationConfiguration());
	}
}
