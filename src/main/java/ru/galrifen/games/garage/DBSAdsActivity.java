package ru.galrifen.games.garage;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the house ad whose address the game's ad settings give, or closes when there is none.
 */
public class DBSAdsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String address = LeaderboardAndroid.getHouseAd();
		if (address == null) {
			finish();
			return;
		}
		WebView view = new WebView(this);
		setContentView(view);
		view.loadUrl(address);
	}
}
