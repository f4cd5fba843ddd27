/*
 * Builds the settings pop-up: a background, a title and six buttons at fixed coordinates, each
 * wired through a click listener to the game's shared singletons. The sound toggle writes straight
 * into the Setting object returned by PlayerPrefs. pop() later reads that same flag to decide
 * whether to play the pop-up sound. The social and achievement buttons are greyed out from
 * ParseSingleton's login state at construction time, so they reflect that state only as of when
 * the pop-up was created. pop() must be called once the pop-up is on a DisplayScreen stage,
 * because it reads the stage size and that screen's tween manager.
 */
package ru.galrifen.games.garage.display.objects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.DisplayText;
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.manager.ScreenManager;

import ru.galrifen.games.garage.display.screens.MainMenuScreen;
import ru.galrifen.games.garage.display.screens.PayTableScreen;
import ru.galrifen.games.garage.gplus.GPlusSingleton;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.Setting;
import ru.galrifen.games.garage.utils.Assets;

public class SettingsPopup extends PopUp
{
	public SettingsPopup()
	{
		// Clears the main menu's static first-time flag as soon as the settings pop-up is built.
		MainMenuScreen.Isfirst = false;
		final TextureAtlas mainmenu0Atlas = Assets.getInstance().get("gfx/mainmenu0.pack");
		final TextureAtlas mainmenu1Atlas = Assets.getInstance().get("gfx/mainmenu1.pack");
		final TextureAtlas buttonsAtlas = Assets.getInstance().get("gfx/buttons.pack");
		TextureRegion bg = mainmenu1Atlas.findRegion("settingsBG");
		TextureRegion btn = buttonsAtlas.findRegion("b6");
		TextureRegion btn_pressed = buttonsAtlas.findRegion("b6pressed");
		TextureRegion btn_disabled = buttonsAtlas.findRegion("b6disabled");
		
		DisplayObject bgDisplay = new DisplayObject(bg);
		bgDisplay.setPosition(25, 69);
		addActor(bgDisplay);
		
		String text = Assets.getInstance().getString("settings title");
		DisplayText header = new DisplayText(text, getFont(text,80));
		header.setPosition(250,936);
		addActor(header);
		
		text = Assets.getInstance().getString("pay table button text");
		ImageTextButton paytableBtn = new ImageTextButton(btn, btn_pressed, text);
		paytableBtn.setFont(getFont(text,40));
		paytableBtn.setPosition(416,680);
		addActor(paytableBtn);
	    paytableBtn.setClickedListener(new ActorClickListener()
	    {
	        @Override
	        public void clicked(DisplayObject object)
	        {
	            // The screen switch happens first, then the pop-up removes itself in the same
	            // click.
	            ScreenManager.getInstance().setScreen(PayTableScreen.class);
		        SettingsPopup.this.remove();
	        }
	    });
	    
	    final String soundOn = Assets.getInstance().getString("sound button on text"),
	    		soundOff = Assets.getInstance().getString("sound button off text"); 
	    final ImageTextButton soundToggle = new ImageTextButton(btn, btn_pressed, soundOn);
	    // Both labels are passed so that one font serves whichever text setText later switches to.
	    soundToggle.setFont(getFont(soundOn + soundOff,40));
	    soundToggle.setPosition(100,680);
		addActor(soundToggle);
		// The label is chosen from the saved setting after creation, because the constructor
		// argument always shows the "on" text.
		soundToggle.setText(PlayerPrefs.getInstance().getSetting().sound ? soundOn : soundOff);
	    soundToggle.setClickedListener(new ActorClickListener()
	    {
	        @Override
	        public void clicked(DisplayObject object)
	        {
	        	// This flips the shared Setting object in place; the listener changes only this
	        	// in-memory object, and the label follows the new value.
	        	Setting setting = PlayerPrefs.getInstance().getSetting();
                if (setting.sound)
                {
                    setting.sound = false;
                    soundToggle.setText(soundOff);
                }
                else
                {
                    setting.sound = true;
                    soundToggle.setText(soundOn);
                }
	        }
	    });
	    
	    text = Assets.getInstance().getString("facbook logout button text");
	    // The four-texture constructor gives the button a disabled look for the login check below.
	    ImageTextButton facebookdisconnectBtn = new ImageTextButton(btn, btn_pressed,btn_disabled, text);
	    facebookdisconnectBtn.setFont(getFont(text,40));
	    facebookdisconnectBtn.setPosition(100,450);
		addActor(facebookdisconnectBtn);
	    facebookdisconnectBtn.setClickedListener(new ActorClickListener()
	    {
	        @Override
	        public void clicked(DisplayObject object)
	        {
	        	ParseSingleton.getInstance().facebookLogout();
		        SettingsPopup.this.remove();
	        }
	    });
	    
		// Disabled unless both the Parse Facebook session check and the isFBLogin flag are true;
		// for example, a session that is present while isFBLogin is false still disables it.
		if(!ParseSingleton.getInstance().isLoginToFacebook() || !ParseSingleton.getInstance().isFBLogin) 
			facebookdisconnectBtn.disabled();
		
	    text = Assets.getInstance().getString("googleplus logout button text");
	    ImageTextButton googleplusdisconnectBtn = new ImageTextButton(btn, btn_pressed,btn_disabled, text);
	    googleplusdisconnectBtn.setFont(getFont(text,40));
	    googleplusdisconnectBtn.setPosition(416,450);
		addActor(googleplusdisconnectBtn);
	    googleplusdisconnectBtn.setClickedListener(new ActorClickListener()
	    {
	        @Override
	        public void clicked(DisplayObject object)
	        {
	        	GPlusSingleton.getInstance().SignOutGooglePlus();
		        SettingsPopup.this.remove();
	        }
	    });
	    
	    
	    
		// Same two-part rule as Facebook, using the Google+ session check and the isGPlusLogin
		// flag.
		if(!ParseSingleton.getInstance().isLoginToGooglePlus() || !ParseSingleton.getInstance().isGPlusLogin)
			googleplusdisconnectBtn.disabled();
		
		
		text = Assets.getInstance().getString("exit button text");
	    ImageTextButton exitBtn = new ImageTextButton(btn, btn_pressed,text);
	    exitBtn.setFont(getFont(text,40));
	    exitBtn.setPosition(416,220);
		addActor(exitBtn);
	    exitBtn.setClickedListener(new ActorClickListener()
	    {
	        @Override
	        public void clicked(DisplayObject object)
	        {
		        SettingsPopup.this.remove();
	        }
	    });
		
		
		
		text = Assets.getInstance().getString("achievement button text");
	    ImageTextButton achievementBtn = new ImageTextButton(btn, btn_pressed,btn_disabled, text);
	    achievementBtn.setFont(getFont(text,40));
	    achievementBtn.setPosition(100,220);
		addActor(achievementBtn);
	    achievementBtn.setClickedListener(new ActorClickListener()
	    {
	        @Override
	        public void clicked(DisplayObject object)
	        {
	        	LeaderboardSingleton.getInstance().showAchievements();
	        }
	    });
		// Achievements use the same Google+ login test as the sign-out button, so the two buttons
		// are enabled or disabled together.
		if(!ParseSingleton.getInstance().isLoginToGooglePlus() || !ParseSingleton.getInstance().isGPlusLogin)
			achievementBtn.disabled();
		
		// All six buttons are shrunk to 90% after creation and positioning.
		soundToggle.setScale(0.9f);
		paytableBtn.setScale(0.9f);
		facebookdisconnectBtn.setScale(0.9f);
		googleplusdisconnectBtn.setScale(0.9f);
		achievementBtn.setScale(0.9f);
		exitBtn.setScale(0.9f);
	}
	
	public void pop()
	{
	    // Sets the origin to half the stage width and height, so the growth below pivots there
	    // rather than at the corner.
	    setOrigin(getStage().getWidth()/2, getStage().getHeight()/2);
	    setScale(0, 0);
	    // Starts from zero scale and tweens toward targets 1.0, 1.0 over 0.5 s after a 0.5 s delay
	    // with a bouncing ease. The tween runs on the screen's own manager, so it advances only
	    // while that manager is updated.
	    Tween.to(this, 4, 0.5f).target(1.0f, 1.0f).ease(Bounce.OUT).delay(0.5f).setCallback(new TweenCallback()
        {
            @Override
            public void onEvent(int type, BaseTween<?> source)
            {
                // Only the completion event plays the sound. It plays once, when the bounce ends,
                // and only if the sound setting is on at that moment.
                if(type == TweenCallback.COMPLETE)
                {
                    // play popup sound
                	if(PlayerPrefs.getInstance().getSetting().sound)
                	{
                		Sound sound = Assets.getInstance().get("sfx/popup.wav");
                		sound.play();
                	}
                }
            }
        }).start(((DisplayScreen)getStage()).getManager());
	}
	
	/**
	 * Each call asks Assets to generate a new font at this size for this text, so every label gets
	 * its own font.
	 */
	public BitmapFont getFont(String text, int size)
	{
		return Assets.getInstance().generateFont(size,text);
	}
}
