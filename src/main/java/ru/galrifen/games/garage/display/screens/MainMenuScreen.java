/*
 * Builds the game's main menu in the constructor: it lays out the background, title and buttons
 * from two texture atlases, wires each button to a click listener, starts any automatic social
 * sign-in, and installs a back-key handler. Login state lives in the ParseSingleton flags
 * isParseReady, isFBLogin and isGPlusLogin. The sign-in callbacks set these flags, and per-frame
 * actions on the two social button labels read them to swap captions. All successful sign-in paths
 * end in trackIfFirstLogin, so FIRST_LOGIN is sent only while its stored preference is still true.
 * The ApplicationListener methods are empty apart from dispose.
 */
package ru.galrifen.games.garage.display.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.game.framework.display.DisplayObject;
import com.game.framework.display.DisplayScreen;
import com.game.framework.display.DisplayText;
import com.game.framework.display.ui.ImageButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.listeners.BackKeyListener;
import com.game.framework.manager.ScreenManager;
import com.game.framework.utils.BackKeyCatcher;
import com.game.framework.utils.L;

import ru.galrifen.games.garage.display.objects.LoadingPopup;
import ru.galrifen.games.garage.display.objects.MainMenuPopup;
import ru.galrifen.games.garage.display.objects.SettingsPopup;
import ru.galrifen.games.garage.display.objects.StickerPopUp;
import ru.galrifen.games.garage.display.objects.TutorialPopup;
import ru.galrifen.games.garage.fuseboxx.FuseboxxSingleton;
import ru.galrifen.games.garage.gplus.GPlusCallback;
import ru.galrifen.games.garage.gplus.GPlusSingleton;
import ru.galrifen.games.garage.leaderboard.Achievement;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.parse.OfflineParse;
import ru.galrifen.games.garage.parse.ParseCallback;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.tapjoy.TapjoySingleton;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

/**
 * The screen is sized from Config, and all layout and wiring happen in the constructor, so each
 * new instance rebuilds the whole menu and re-runs the automatic sign-in checks.
 */
public class MainMenuScreen extends DisplayScreen implements InputProcessor, ApplicationListener  {
	
	
	/**
	 * Localized captions for the loading popup shown while a sign-in runs; they are read once here
	 * so the click listeners can reuse them.
	 */
	private String connectingToFbString;
	private String connectingToGPlusString;
	
	/**
	 * Static, so it outlives any one screen instance. When false, the next back press on a
	 * connected device calls ExitApp; when true, the following press exits the app and resets it
	 * to false.
	 */
	public static boolean Isfirst = false;
	

	public MainMenuScreen() {
		super(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
		
		// FLAG_ISURLCHECKED makes the network check run only while the flag is false. It is set
		// true here and set back to false by the back-key handler when it exits on the connected
		// path.
		if(!SavePrefs.getPrefs("FLAG_ISURLCHECKED")){
			System.out.println("Hello &************************");
			LeaderboardSingleton.getInstance().isNetworkConnectionCheck();
			SavePrefs.setPrefs("FLAG_ISURLCHECKED", true);
		}
		
		// Both atlases must already be loaded through Assets; regions are looked up by name, and
		// libGDX findRegion returns null for a name that is not in the atlas.
		TextureAtlas atlas = Assets.getInstance().get("gfx/mainmenu0.pack");
		TextureAtlas buttonsAtlas = Assets.getInstance().get("gfx/buttons.pack");
		
		TextureRegion bg = atlas.findRegion("bg");
		TextureRegion title = atlas.findRegion("title");
		TextureRegion play = atlas.findRegion("play");
		TextureRegion playPressed = atlas.findRegion("playpressed");
		TextureRegion fb = buttonsAtlas.findRegion("fb");
		TextureRegion fbPressed = buttonsAtlas.findRegion("fbpressed");
		TextureRegion gplus = buttonsAtlas.findRegion("gplus");
		TextureRegion gplusPressed = buttonsAtlas.findRegion("gpluspressed");
		TextureRegion moreGames = buttonsAtlas.findRegion("moregames");
		TextureRegion moreGamesPressed = buttonsAtlas.findRegion("moregamespressed");
		TextureRegion settings = buttonsAtlas.findRegion("settings");
		TextureRegion settingsPressed = buttonsAtlas.findRegion("settingspressed");
		TextureRegion stickers = buttonsAtlas.findRegion("stickers");
		TextureRegion stickersPressed = buttonsAtlas.findRegion("stickerspressed");
		TextureRegion mainMenu = buttonsAtlas.findRegion("b4");
		TextureRegion mainMenuPressed = buttonsAtlas.findRegion("b4pressed");
		buttonsAtlas.findRegion("b4disabled");
		
		// Actors draw in the order they are added, so the background goes first and the title,
		// buttons and any later popups are drawn above it.
		DisplayObject bgDisplay = new DisplayObject(bg);
		bgDisplay.setPosition(0, 0);
		addActor(bgDisplay);
		
		DisplayObject titleDisplay = new DisplayObject(title);
		titleDisplay.setPosition(25, 770);
		addActor(titleDisplay);
		
		final ImageButton mainMenuButton = new ImageButton(mainMenu, mainMenuPressed);
		// Positions are in stage coordinates of the Config size, with the origin at the bottom
		// left, so a larger y places an actor higher.
		mainMenuButton.setPosition(615, 1020);
		String mainMenuString = Assets.getInstance().getString("main_menu");
		BitmapFont mainMenuFont = Assets.getInstance().generateFont(50, mainMenuString);
		DisplayText mainMenuDisplayText = createText(mainMenuButton, "main_menu", 55, 50, null);
		mainMenuDisplayText.setFont(mainMenuFont);
		mainMenuDisplayText.setText(mainMenuString);
		addActor(mainMenuButton);
		// Each click creates and adds a new MainMenuPopup, so repeated clicks add one popup per
		// click.
		mainMenuButton.setClickedListener(new ActorClickListener() {
			
			@Override
			public void clicked(DisplayObject object) {
				MainMenuPopup popup = new MainMenuPopup();
				addActor(popup);
				popup.pop();
			}
		});
		
		final ImageButton playButton = new ImageButton(play, playPressed);
		playButton.setPosition(143, 550);
		playButton.setClickedListener(new ActorClickListener() {
			
			@Override
			public void clicked(DisplayObject object) {
				
				// The player still gets in when no backend is ready. ParseSingleton is switched to
				// an OfflineParse, a login is started with an empty callback, and isParseReady is
				// forced true so later checks such as the stickers button pass.
				if(ParseSingleton.getInstance().isParseReady) {
					ScreenManager.getInstance().setScreen(SlotMachineScreen.class);
				} else {
					L.wtf("playing in offline mode.");
					ParseSingleton.getInstance().init(new OfflineParse());
					ParseSingleton.getInstance().loginToFacebook(new ParseCallback() {
						@Override
						public void done() {
							
						}
					});
					ScreenManager.getInstance().setScreen(SlotMachineScreen.class);
					ParseSingleton.getInstance().isParseReady = true;
				}
				
			}
		});
		addActor(playButton);
		
		connectingToFbString = Assets.getInstance().getString("connecting to FB text");
		connectingToGPlusString = Assets.getInstance().getString("connecting to Google plus text");
					
		final ImageButton fbButton = new ImageButton(fb, fbPressed);
		fbButton.setPosition(5, 400);
		fbButton.setClickedListener(new ActorClickListener() {
			
			@Override
			public void clicked(DisplayObject object) {
				FuseboxxSingleton.getInstance().trackEvent("FB_START", "","");
				// Facebook counts as connected only when both isLoginToFacebook and the isFBLogin
				// flag set by this screen's callbacks are true. Otherwise the leaderboard is
				// skipped and a login is started behind a loading popup.
				if(ParseSingleton.getInstance().isLoginToFacebook() && ParseSingleton.getInstance().isFBLogin) {
					
					LeaderboardSingleton.getInstance().showFacebookLeaderboard();
					
				} else {
				
					final LoadingPopup popUp = new LoadingPopup();
					popUp.setText(connectingToFbString);
					addActor(popUp);
					// The callback removes the popup and marks the backend ready only when a
					// player object exists. It sends USER_LOGIN only the first time isFBLogin
					// flips to true. SOCIAL_PUPPY unlocks only if Google Plus is also signed in.
					ParseSingleton.getInstance().loginToFacebook(new ParseCallback() {
						@Override
						public void done() {
							popUp.remove();
							ParseSingleton.getInstance().isParseReady = ParseSingleton.getInstance().getPlayer() != null;
							if(!ParseSingleton.getInstance().isFBLogin) {
								FuseboxxSingleton.getInstance().trackEvent("USER_LOGIN","", "");
								ParseSingleton.getInstance().isFBLogin = true;
							}
							FuseboxxSingleton.getInstance().trackEvent("FB_CONFIRMED","", "");
							
							if(ParseSingleton.getInstance().isLoginToGooglePlus()){
								LeaderboardSingleton.getInstance().unlockAchievement(Achievement.SOCIAL_PUPPY);
							}
							trackIfFirstLogin();
						}
					});
				}
			}
		});
		addActor(fbButton);
		
		final ImageButton gPlusButton = new ImageButton(gplus, gplusPressed);
		gPlusButton.setPosition(407, 390);
		gPlusButton.setClickedListener(new ActorClickListener() {
			
			@Override
			public void clicked(DisplayObject object) {
				FuseboxxSingleton.getInstance().trackEvent("GPLUS_START", "","");
				// Same two-part check as the Facebook button, using isLoginToGooglePlus and
				// isGPlusLogin; a connected user goes straight to the leaderboard.
				if(ParseSingleton.getInstance().isLoginToGooglePlus() && ParseSingleton.getInstance().isGPlusLogin) {
					LeaderboardSingleton.getInstance().showLeaderboard();
				} else {
					final LoadingPopup popUp = new LoadingPopup();
					popUp.setText(connectingToGPlusString);
					addActor(popUp);
					// Unlike the Facebook path, onConnect sets isParseReady true with no player
					// check. signInRequired only removes the popup and leaves every flag
					// unchanged.
					GPlusSingleton.getInstance().connect(new GPlusCallback() {
						@Override
						public void onConnect() {
							popUp.remove();
							ParseSingleton.getInstance().isParseReady = true;
							
							if(!ParseSingleton.getInstance().isGPlusLogin) {
								FuseboxxSingleton.getInstance().trackEvent("USER_LOGIN","", "");
								ParseSingleton.getInstance().isGPlusLogin = true;
							}
							FuseboxxSingleton.getInstance().trackEvent("GPLUS_CONFIRMED","", "");
							L.wtf("sign in on GPLUS succeed");
							
							
							if(ParseSingleton.getInstance().isLoginToFacebook()){
								LeaderboardSingleton.getInstance().unlockAchievement(Achievement.SOCIAL_PUPPY);
							}
							trackIfFirstLogin();
						}
						@Override
						public void signInRequired() {
							L.wtf("Sign in Required on GPLUS");
							popUp.remove();
						}
						
					});
					if(popUp.isVisible()) {
						popUp.remove();
					}
				}
			}
		});
		addActor(gPlusButton);
		
		final ImageButton moreGamesButton = new ImageButton(moreGames, moreGamesPressed);
		moreGamesButton.setPosition(5, 90);
		addActor(moreGamesButton);
		moreGamesButton.setClickedListener(new ActorClickListener() {
			
			@Override
			public void clicked(DisplayObject object) {
				// The click is tracked first, then an ad is shown through FuseboxxSingleton.
				FuseboxxSingleton.getInstance().trackEvent("MORE_GAMES", "","");
				FuseboxxSingleton.getInstance().displayAd();
			}
		});
		
		final ImageButton stickersButton = new ImageButton(stickers, stickersPressed);
		stickersButton.setPosition(266, 90);
		stickersButton.setClickedListener(new ActorClickListener() {
			
			@Override
			public void clicked(DisplayObject object) {
				FuseboxxSingleton.getInstance().trackEvent("STICKER_BOOK", "","");
				// The sticker book opens only once isParseReady is true. Before any sign-in or
				// offline play, the click is tracked but nothing opens.
				if(ParseSingleton.getInstance().isParseReady) {
					StickerPopUp stickerPopUp = new StickerPopUp();
					addActor(stickerPopUp);
					stickerPopUp.pop();
				}
			}
		});
		addActor(stickersButton);
		
		final ImageButton settingsButton = new ImageButton(settings, settingsPressed);
		settingsButton.setPosition(531, 90);
		addActor(settingsButton);
		settingsButton.setClickedListener(new ActorClickListener() {
			
			@Override
			public void clicked(DisplayObject object) {
				FuseboxxSingleton.getInstance().trackEvent("SETTINGS", "","");
				SettingsPopup settingsPopup = new SettingsPopup();
				addActor(settingsPopup);
				settingsPopup.pop();
			}
		});
		
		
		// This is the automatic sign-in on entry. With an open session and no ready backend,
		// Facebook login runs first and its callback chains into tryLoginToGooglePlus. With no
		// open session, only Google Plus is tried. If the backend is already ready, nothing runs.
		if(ParseSingleton.getInstance().isSessionOpened() && !ParseSingleton.getInstance().isParseReady) {
			final LoadingPopup popUp = new LoadingPopup();
			popUp.setText(connectingToFbString);
			addActor(popUp);
			
			ParseSingleton.getInstance().loginToFacebook(new ParseCallback() {
				@Override
				public void done() {
					popUp.remove();
					ParseSingleton.getInstance().isParseReady = ParseSingleton.getInstance().getPlayer() != null;
					if(!ParseSingleton.getInstance().isFBLogin) {
						FuseboxxSingleton.getInstance().trackEvent("USER_LOGIN","", "");
						ParseSingleton.getInstance().isFBLogin = true;
					}
					L.wtf("Login to facebook done");
					
					tryLoginToGooglePlus();
					
					
					trackIfFirstLogin();
				}
			});
		} else {
			
			if(!ParseSingleton.getInstance().isParseReady) {
				tryLoginToGooglePlus();
			}
		}
		
		
		// One connected caption and font are shared by the label actions of both social buttons.
		final String connectedString = Assets.getInstance().getString("connected text");
		final BitmapFont connectedFont = Assets.getInstance().generateFont(50, connectedString);
		
		final DisplayText fbDisplayText = createText(fbButton, "fb button text", 55, 50, null);
		final String fbConnectedString = Assets.getInstance().getString("fb button text");
		final BitmapFont fbConnectedFont = Assets.getInstance().generateFont(50, fbConnectedString);
		// The Action returns false every frame, so libGDX never treats it as finished. It
		// re-checks login state each frame and swaps the label between the connected caption and
		// the default one, so no sign-in callback has to touch the label.
		fbDisplayText.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if(ParseSingleton.getInstance().isLoginToFacebook()) {
					if(ParseSingleton.getInstance().isFBLogin) {
						fbDisplayText.setFont(connectedFont);
						fbDisplayText.setText(connectedString);
					} else {
						fbDisplayText.setFont(fbConnectedFont);
						fbDisplayText.setText(fbConnectedString);
					}
				} else {
					fbDisplayText.setFont(fbConnectedFont);
					fbDisplayText.setText(fbConnectedString);
				}

				return false;
			}
		});
		
		// Same per-frame swap for Google Plus, keyed on isLoginToGooglePlus and isGPlusLogin; this
		// label sits at y 66 inside its button instead of 55.
		final DisplayText gPlusDisplayText = createText(gPlusButton, "gplus button text", 66, 50, null);
		final String gplusConnectedString = Assets.getInstance().getString("gplus button text");
		final BitmapFont gplusConnectedFont = Assets.getInstance().generateFont(50, gplusConnectedString);
		gPlusDisplayText.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				if(ParseSingleton.getInstance().isLoginToGooglePlus()) {
					if(ParseSingleton.getInstance().isGPlusLogin) {
						
						gPlusDisplayText.setFont(connectedFont);
						gPlusDisplayText.setText(connectedString);
					} else {
						
						gPlusDisplayText.setFont(gplusConnectedFont);
						gPlusDisplayText.setText(gplusConnectedString);
					}
				} else {
					
					gPlusDisplayText.setFont(gplusConnectedFont);
					gPlusDisplayText.setText(gplusConnectedString);
				}
				return false;
			}
		});
		
		// Bottom-row captions use size 40 at y 33, smaller than the size-50 captions on the social
		// and main-menu buttons.
		createText(settingsButton, "setting button text", 33, 40, null);
		createText(moreGamesButton, "more games button text", 33, 40, null);
		createText(stickersButton, "sticker button text", 33, 40, null);
		
		// The tutorial appears only while MAIN_MENU_TUTORIAL is true, and the flag is cleared
		// right after, so later constructions skip it. The closed callback only reports the
		// tutorial event.
		if(SavePrefs.getPrefs("MAIN_MENU_TUTORIAL")) {
			createPopup(new PopupCallback() {
				
				@Override
				public void closed() {
					
					FuseboxxSingleton.getInstance().trackEvent("LANDING_PAGE_TUTORIAL_BUTTON", "","");
				}
			});
			SavePrefs.setPrefs("MAIN_MENU_TUTORIAL", false);
		}
	
		// A TapjoySingleton ad is shown only when every condition holds: the network check passes,
		// loadAdsFromGameServer returns false, isTapjoyAvailable returns Y (case ignored),
		// TapjoySingleton is connected, and no ad is already displayed.
		if(LeaderboardSingleton.getInstance().isNetworkConnectedBannerAds()) {
			if(!LeaderboardSingleton.getInstance().loadAdsFromGameServer()) {
				if(LeaderboardSingleton.getInstance().isTapjoyAvailable().equalsIgnoreCase("Y") && TapjoySingleton.getInstance().isConnected() && !TapjoySingleton.getInstance().isAdDisplayed()) {
					TapjoySingleton.getInstance().displayAd();
				}
			}
			
		}
		
		// This assignment replaces any back-key listener set earlier, so this handler stays in
		// effect until another screen assigns its own.
		BackKeyCatcher.getInstance().listener = new BackKeyListener() {
		
		@Override
		public void backPressed() {
			// On a connected device, exiting takes two presses. The first calls ExitApp and sets
			// Isfirst. The second clears Isfirst, exits, resets FLAG_ISURLCHECKED so the next
			// construction repeats the network check, and clears isParseReady. Without a
			// connection, one press exits.
			try {
				if(LeaderboardSingleton.getInstance().isNetworkConnectedBannerAds()){
				if(Isfirst==false){
					LeaderboardSingleton.getInstance().ExitApp();
					Isfirst = true;
			      }else{
			    	  Isfirst = false;
			    	  Gdx.app.exit();
			    	  SavePrefs.setPrefs("FLAG_ISURLCHECKED", false);
			    	  ParseSingleton.getInstance().isParseReady = false;
			      }
			    }
				else
				{
					Gdx.app.exit();
					ParseSingleton.getInstance().isParseReady = false;
				}
			   }
			   catch(Exception e)
		     {
				// An exception anywhere in the exit path is printed here and not rethrown.
				e.printStackTrace();
		     }
			
		}
		};
		
	}
	
	/**
	 * Used by the constructor's automatic sign-in. It calls GPlusSingleton.onStart instead of
	 * connect and shows a loading popup with no text. On success it sets isParseReady and
	 * isGPlusLogin and sends USER_LOGIN once. Unlike the button path, it never unlocks
	 * SOCIAL_PUPPY.
	 */
	private void tryLoginToGooglePlus() {
		L.wtf("connecting to gplus if session is connected");
		final LoadingPopup popUp = new LoadingPopup();
		addActor(popUp);
		GPlusSingleton.getInstance().onStart(new GPlusCallback() {
			@Override
			public void onConnect() {
				popUp.remove();
				ParseSingleton.getInstance().isParseReady = true;
				if(!ParseSingleton.getInstance().isGPlusLogin) {
					FuseboxxSingleton.getInstance().trackEvent("USER_LOGIN","", "");
					ParseSingleton.getInstance().isGPlusLogin = true;
				}
				L.wtf("sign in on GPLUS succeed");
				
				trackIfFirstLogin();
			}
			@Override
			public void signInRequired() {
				popUp.remove();
				L.wtf("Sign in Required on GPLUS");
			}
			
		});
	}
	
	/**
	 * Fills the tutorial popup with two coloured text lines, each followed by a scaled copy of the
	 * graphic it describes. The single fixed opaque colour is passed to both createText calls.
	 */
	private void createPopup(PopupCallback callback) {
		TutorialPopup popup = new TutorialPopup(callback);
		Color color = new Color(0.64f, 0.38f, 0.16f, 1);
		
		createText(popup, "main menu tutorial text 1", 716, 30, color);
		// The play graphic is drawn at 0.75 scale with no caption; because the text key is null,
		// the trailing size and y of 0 are never used.
		placeDisplay(popup, "gfx/mainmenu0.pack", "play", null, 0.75f, 262, 576, 0, 0);
		
		createText(popup, "main menu tutorial text 2", 476, 30, color);
		// The stickers graphic is drawn at 0.65 scale with its caption at y 33 and size 40,
		// matching the real stickers button.
		placeDisplay(popup, "gfx/buttons.pack", "stickers", "sticker button text", 0.65f, 361, 324, 33, 40);
		
		addActor(popup);
		popup.pop();
	} 
	
	/**
	 * Looks up the string by key, asks Assets for a font of the given size for that string, and
	 * tints it only when a colour is given. The label gets the parent's width, centred alignment,
	 * and x 0 at height y in parent coordinates. The label is returned so callers can change its
	 * font or text later.
	 */
	private DisplayText createText(DisplayObject display, String name, int y, int size, Color color) {
		String string = Assets.getInstance().getString(name);
		BitmapFont font = Assets.getInstance().generateFont(size, string);
		if(color != null) {
			font.setColor(color);
		}
		DisplayText textDisplay = new DisplayText(string, font);
		textDisplay.setPreferedWidth(display.getWidth());
		textDisplay.setAlignment(Align.center);
		textDisplay.setPosition(0, y);
		display.addActor(textDisplay);
		return textDisplay;
	}
	
	/**
	 * Builds an image from a named region of the given atlas, scales and positions it, and adds it
	 * to parent. A non-null text key adds a caption through createText, passing textY as the y and
	 * textSize as the size.
	 */
	private void placeDisplay(DisplayObject parent, String atlasName, String name, String text, float scale, int x, int y, int textSize, int textY) {
		TextureAtlas ta = Assets.getInstance().get(atlasName);
		TextureRegion region = ta.findRegion(name);
		DisplayObject display = new DisplayObject(region);
		display.setScale(scale);
		display.setPosition(x, y);
		if(text != null) {
			createText(display, text, textY, textSize, null);
		}
		parent.addActor(display);
	}
	
	/**
	 * Every successful sign-in callback calls this. The event is sent only while FIRST_LOGIN is
	 * true, and the preference is cleared right after, so it is reported once.
	 */
	private void trackIfFirstLogin() {
		if (SavePrefs.getPrefs("FIRST_LOGIN")) {
			FuseboxxSingleton.getInstance().trackEvent("FIRST_LOGIN","","");
			SavePrefs.setPrefs("FIRST_LOGIN", false);
		}
	}

	/**
	 * These ApplicationListener methods do nothing on this screen.
	 */
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void create() {
		
	}

	@Override
	public void render() {
		
	}

	/**
	 * Releases batch, which is not declared in this class; the screen should not be drawn after
	 * this call.
	 */
	@Override
	public void dispose() {
		batch.dispose();	
	}

}
