/*
 * Shows a single status line while a login runs. The text starts with a font made for
 * "Loading...", then switches to a font generated from the Facebook and Google Plus connecting
 * messages joined together. setText places the new message in the centre of the screen.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.game.framework.display.DisplayText;

import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class LoadingPopup extends PopUp {

	
	private DisplayText text;
	
	public LoadingPopup() {
		super();
		
		String connectingToFbString = Assets.getInstance().getString("connecting to FB text");
		String connectingToGPlusString = Assets.getInstance().getString("connecting to Google plus text");
		
		text = new DisplayText("Loading...", getFont("Loading...", 40));
		
		String connectingText = connectingToFbString + connectingToGPlusString;
		
		// Replaces the first font, so the one generated for "Loading..." is only used until here.
		text.setFont(getFont(connectingText,40));
		text.setPreferedWidth(400.0f);
		
		
		addActor(text);
		
	}
	
	public void setText(String message) {
		text.setText(message);
		// Centring has to follow setText because getWidth and getHeight change with the message;
		// for example, text 400 wide on a 720-wide screen gets x = (720 - 400) / 2 = 160.
		text.setPosition((Config.SCREEN_WIDTH - text.getWidth()) / 2.0f, (Config.SCREEN_HEIGHT - text.getHeight()) / 2.0f);
	}
	
	public BitmapFont getFont(String toRender, int size) {
		
		BitmapFont font = Assets.getInstance().generateFont(size, toRender);
		
		return font;
	}

}
