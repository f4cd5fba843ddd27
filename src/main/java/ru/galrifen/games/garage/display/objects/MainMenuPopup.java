/*
 * Builds the main menu popup: a background, a header and eight buttons. The buttons are Facebook
 * and Google Plus connect/disconnect toggles, buy credits, more games, reset tutorials, privacy
 * policy, back and exit. The two social buttons read the login flags on ParseSingleton to choose
 * between signing out and starting a login. A login adds a LoadingPopup child and hands a callback
 * to the login call. The callback removes that child, updates the shared flags, sends tracking
 * events, unlocks SOCIAL_PUPPY once both networks are connected, and marks the first login. pop()
 * reads getStage(), so it must run after the popup is on a DisplayScreen stage.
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
import com.game.framework.utils.L;

import ru.galrifen.games.garage.display.screens.InAppPurcahseScreen;
import ru.galrifen.games.garage.display.screens.MainMenuScreen;
import ru.galrifen.games.garage.fuseboxx.FuseboxxSingleton;
import ru.galrifen.games.garage.gplus.GPlusCallback;
import ru.galrifen.games.garage.gplus.GPlusSingleton;
import ru.galrifen.games.garage.leaderboard.Achievement;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.parse.ParseCallback;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.tapjoy.TapjoySingleton;
import ru.galrifen.games.garage.utils.Assets;

public class MainMenuPopup extends PopUp {

	/**
	 * Kept as fields because the click listeners read them later, after the constructor has
	 * returned.
	 */
	private String connectingToFbString;
	private String connectingToGPlusString;

	public MainMenuPopup() {
		super();

		// Every construction of this popup clears the static Isfirst flag on MainMenuScreen.
		MainMenuScreen.Isfirst = false;

		TextureAtlas atlas = Assets.getInstance().get("gfx/mainmenu1.pack");

		TextureAtlas buttonAtlas = Assets.getInstance().get(
				"gfx/buttons.pack");

		TextureRegion bg = atlas.findRegion("settingsBG");

		TextureRegion btn = buttonAtlas.findRegion("b6");
		TextureRegion btn_pressed = buttonAtlas.findRegion("b6pressed");
		TextureRegion btn_disabled = buttonAtlas.findRegion("b6disabled");

		DisplayObject bgDisplay = new DisplayObject(bg);
		bgDisplay.setPosition(25, 69);
		addActor(bgDisplay);

		String label = Assets.getInstance().getString("menu title");
		DisplayText header = new DisplayText(label, getFont(label, 80));
		header.setPosition(290, 935);

		addActor(header);

		connectingToFbString = Assets.getInstance().getString(
				"connecting to FB text");
		label = Assets.getInstance().getString(
				"facbook mainmenu button text");
		// The label and font set here are replaced further down with the connect or disconnect
		// text, depending on the current login flags.
		final ImageTextButton facebookBtn = new ImageTextButton(btn,
				btn_pressed, label);
		facebookBtn.setFont(getFont(label, 40));
		facebookBtn.setPosition(100,730);
		addActor(facebookBtn);
		facebookBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {

				// The button signs out only when isLoginToFacebook() and isFBLogin are both true;
				// every other combination starts a login with the same callback body as the outer
				// else branch.
				if (ParseSingleton.getInstance().isLoginToFacebook()) {
					if (ParseSingleton.getInstance().isFBLogin) {
						ParseSingleton.getInstance().isFBLogin = false;
						ParseSingleton.getInstance().facebookLogout();
						// After logging out the menu closes instead of relabelling the button, so
						// the new label only appears when a fresh MainMenuPopup is built.
						MainMenuPopup.this.remove();
					} else {
						// The loading child stays on this menu until the login callback's done()
						// removes it; nothing else here removes it.
						final LoadingPopup popUp = new LoadingPopup();
						popUp.setText(connectingToFbString);
						MainMenuPopup.this.addActor(popUp);
						ParseSingleton.getInstance().loginToFacebook(
								new ParseCallback() {

									@Override
									public void done() {
										popUp.remove();
										// isParseReady follows whether a player object exists
										// after the login, so it can end up false even after
										// done() has run.
										ParseSingleton.getInstance().isParseReady = ParseSingleton.getInstance().getPlayer() != null;
										// USER_LOGIN is sent and the menu closed only when
										// isFBLogin was false, while FB_CONFIRMED below is sent on
										// every completed login.
										if (!ParseSingleton.getInstance().isFBLogin) {
											FuseboxxSingleton.getInstance().trackEvent("USER_LOGIN", "", "");
											ParseSingleton.getInstance().isFBLogin = true;
											MainMenuPopup.this.remove();
										}
										FuseboxxSingleton.getInstance().trackEvent("FB_CONFIRMED", "", "");
										// The achievement needs both networks, so whichever login
										// finishes second unlocks it, and the Google Plus callback
										// checks Facebook the same way.
										if (ParseSingleton.getInstance().isLoginToGooglePlus()) {
											LeaderboardSingleton
													.getInstance()
													.unlockAchievement(
															Achievement.SOCIAL_PUPPY);
										}

										trackIfFirstLogin();
									}
								});
					}
				} else {
					final LoadingPopup popUp = new LoadingPopup();
					popUp.setText(connectingToFbString);
					MainMenuPopup.this.addActor(popUp);
					ParseSingleton.getInstance().loginToFacebook(
							new ParseCallback() {

								@Override
								public void done() {
									popUp.remove();
									ParseSingleton.getInstance().isParseReady = ParseSingleton.getInstance().getPlayer() != null;
									if (!ParseSingleton.getInstance().isFBLogin) {
										FuseboxxSingleton.getInstance().trackEvent("USER_LOGIN", "", "");
										ParseSingleton.getInstance().isFBLogin = true;
										MainMenuPopup.this.remove();
									}
									FuseboxxSingleton.getInstance().trackEvent("FB_CONFIRMED", "", "");
									if (ParseSingleton.getInstance().isLoginToGooglePlus()) {
										LeaderboardSingleton
												.getInstance()
												.unlockAchievement(
														Achievement.SOCIAL_PUPPY);
									}

									trackIfFirstLogin();
								}
							});
				}

			}
		});
		// Each label gets its own generated font, so the chosen text and font are set together as
		// a pair.
		String facebookdisconnectedString = Assets.getInstance().getString("facbook logout button text");
		BitmapFont facebookdisconnectedFont = Assets.getInstance().generateFont(40, facebookdisconnectedString);
		String facebookconnectedString = Assets.getInstance().getString("facbook mainmenu button text");
		BitmapFont facebookconnectedFont = Assets.getInstance().generateFont(40, facebookconnectedString);
		// Setting Font for facebook disconnect and connect button
		if (ParseSingleton.getInstance().isLoginToFacebook()) {
			if (ParseSingleton.getInstance().isFBLogin) {
				facebookBtn.setFont(facebookdisconnectedFont);
				facebookBtn.setText(facebookdisconnectedString);
			} else {
				facebookBtn.setFont(facebookconnectedFont);
				facebookBtn.setText(facebookconnectedString);
			}
		} else {
			facebookBtn.setFont(facebookconnectedFont);
			facebookBtn.setText(facebookconnectedString);
		}
		connectingToGPlusString = Assets.getInstance().getString(
				"connecting to Google plus text");
		label = Assets.getInstance().getString("googleplus mainmenu button text");
		final ImageTextButton googleplusBtn = new ImageTextButton(btn,
				btn_pressed, label);
		googleplusBtn.setFont(getFont(label, 40));

		googleplusBtn.setPosition(416,730);
		addActor(googleplusBtn);
		googleplusBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				// Follows the Facebook pattern, with two differences: isParseReady is set to true
				// on any connect, and signInRequired only removes the loading child, leaving every
				// flag unchanged.
				if (ParseSingleton.getInstance().isLoginToGooglePlus()) {
					if (ParseSingleton.getInstance().isGPlusLogin) {
						ParseSingleton.getInstance().isGPlusLogin = false;
						GPlusSingleton.getInstance().SignOutGooglePlus();
						MainMenuPopup.this.remove();
					} else {
						final LoadingPopup popUp = new LoadingPopup();
						popUp.setText(connectingToGPlusString);
						MainMenuPopup.this.addActor(popUp);
						GPlusSingleton.getInstance().connect(new GPlusCallback() {

							@Override
							public void onConnect() {
								popUp.remove();
								// Unlike the Facebook path, this does not check for a player
								// object.
								ParseSingleton.getInstance().isParseReady = true;
								if (!ParseSingleton.getInstance().isGPlusLogin) {
									FuseboxxSingleton.getInstance().trackEvent("USER_LOGIN", "", "");
									ParseSingleton.getInstance().isGPlusLogin = true;
									MainMenuPopup.this.remove();
								}
								FuseboxxSingleton.getInstance().trackEvent("GPLUS_CONFIRMED", "", "");
								L.wtf("sign in on GPLUS succeed");
								if (ParseSingleton.getInstance().isLoginToFacebook()) {
									LeaderboardSingleton
											.getInstance()
											.unlockAchievement(
													Achievement.SOCIAL_PUPPY);
								}

								trackIfFirstLogin();
							}

							@Override
							public void signInRequired() {
								L.wtf("Sign in Required on GPLUS");
								popUp.remove();
							}
						});
					}
				} else {
					final LoadingPopup popUp = new LoadingPopup();
					popUp.setText(connectingToGPlusString);
					MainMenuPopup.this.addActor(popUp);
					GPlusSingleton.getInstance().connect(new GPlusCallback() {

						@Override
						public void onConnect() {
							popUp.remove();
							ParseSingleton.getInstance().isParseReady = true;
							if (!ParseSingleton.getInstance().isGPlusLogin) {
								FuseboxxSingleton
										.getInstance()
										.trackEvent("USER_LOGIN", "", "");
								ParseSingleton.getInstance().isGPlusLogin = true;
								MainMenuPopup.this.remove();
							}
							FuseboxxSingleton.getInstance().trackEvent("GPLUS_CONFIRMED", "", "");
							L.wtf("sign in on GPLUS succeed");
							if (ParseSingleton.getInstance().isLoginToFacebook()) {
								LeaderboardSingleton
										.getInstance()
										.unlockAchievement(
												Achievement.SOCIAL_PUPPY);
							}

							trackIfFirstLogin();
						}

						@Override
						public void signInRequired() {
							L.wtf("Sign in Required on GPLUS");
							popUp.remove();
						}
					});
				}

			}
		});
		String googleplusdisconnectedString = Assets.getInstance().getString("googleplus logout button text");
		BitmapFont googleplusdisconnectedFont = Assets.getInstance().generateFont(40, googleplusdisconnectedString);

		String googleplusconnectedString = Assets.getInstance().getString("googleplus mainmenu button text");
		BitmapFont googleplusconnectedFont = Assets.getInstance().generateFont(40, googleplusconnectedString);

		// Setting Font for Google plus disconnect and connect button
		if (ParseSingleton.getInstance().isLoginToGooglePlus()) {
			if (ParseSingleton.getInstance().isGPlusLogin) {
				googleplusBtn.setFont(googleplusdisconnectedFont);
				googleplusBtn.setText(googleplusdisconnectedString);
			} else {
				googleplusBtn.setFont(googleplusconnectedFont);
				googleplusBtn.setText(googleplusconnectedString);
			}
		} else {
			googleplusBtn.setFont(googleplusconnectedFont);
			googleplusBtn.setText(googleplusconnectedString);
		}
		
		label = Assets.getInstance().getString("buy credit mainmenu button text");
		// This button and the next three also get the disabled region; back and exit are built
		// without one.
		ImageTextButton butcreditdBtn = new ImageTextButton(btn, btn_pressed,btn_disabled, label);
		butcreditdBtn.setFont(getFont(label, 40));
		butcreditdBtn.setPosition(100,540);
		addActor(butcreditdBtn);
		butcreditdBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				ScreenManager.getInstance()
						.setScreen(InAppPurcahseScreen.class);
			}
		});
		
		label = Assets.getInstance().getString("more games mainmenu button text");
		ImageTextButton moregamesBtn = new ImageTextButton(btn, btn_pressed,btn_disabled, label);
		moregamesBtn.setFont(getFont(label, 40));
		moregamesBtn.setPosition(416,540);
		addActor(moregamesBtn);
		moregamesBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				// isTapjoyAvailable returns a string; only "Y", in any letter case, shows the ad
				// and sends VIDEO_CLICK, and any other value just closes the menu.
				if (LeaderboardSingleton.getInstance().isTapjoyAvailable().equalsIgnoreCase("Y")) {
						TapjoySingleton.getInstance().showFullScreenAd();
						FuseboxxSingleton.getInstance().trackEvent("VIDEO_CLICK", "", "");
				}else{
					MainMenuPopup.this.remove();
				}
			}
		});
		
		label = Assets.getInstance().getString("reset tutorials mainmenu button text");
		ImageTextButton resettutorialBtn = new ImageTextButton(btn, btn_pressed,btn_disabled, label);
		resettutorialBtn.setFont(getFont(label, 40));
		resettutorialBtn.setPosition(100,340);
		addActor(resettutorialBtn);
		resettutorialBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				// Sets all five tutorial keys back to true in one go, then closes the menu.
				SavePrefs.setPrefs("MAIN_MENU_TUTORIAL", true);	
				SavePrefs.setPrefs("SLOT_MACHINE_TUTORIAL_1", true);	
				SavePrefs.setPrefs("SLOT_MACHINE_TUTORIAL_2", true);	
				SavePrefs.setPrefs("DOUBLER_TUTORIAL", true);	
				SavePrefs.setPrefs("ROULETTE_TUTORIAL", true);	
				MainMenuPopup.this.remove();
			}
		});
		
		label = Assets.getInstance().getString("privacy policy mainmenu button text");
		ImageTextButton privacypolicyBtn = new ImageTextButton(btn, btn_pressed,btn_disabled, label);
		privacypolicyBtn.setFont(getFont(label, 40));
		privacypolicyBtn.setPosition(416, 340);
		addActor(privacypolicyBtn);
		privacypolicyBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				LeaderboardSingleton.getInstance().showPrivacyPolicy();
			}
		});
		
		label = Assets.getInstance().getString("back game mainmenu button text");
		ImageTextButton backBtn = new ImageTextButton(btn, btn_pressed,label);
		backBtn.setFont(getFont(label, 40));
		backBtn.setPosition(100,147);
		addActor(backBtn);
		backBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				MainMenuPopup.this.remove();
			}
		});
		
		label = Assets.getInstance().getString("exit game mainmenu button text");
		ImageTextButton exitBtn = new ImageTextButton(btn, btn_pressed,label);
		exitBtn.setFont(getFont(label, 40));
		exitBtn.setPosition(416,147);
		addActor(exitBtn);
		exitBtn.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				LeaderboardSingleton.getInstance().exitGame();
			}
		});
		// Most buttons are scaled to 0.9 on both axes; reset tutorials and privacy policy are 0.9
		// wide but 0.93 tall.
		facebookBtn.setScale(.9f);
		googleplusBtn.setScale(.9f);
		butcreditdBtn.setScale(.9f);
		moregamesBtn.setScale(.9f);
		resettutorialBtn.setScaleX(.9f);
		privacypolicyBtn.setScaleX(.9f);
		resettutorialBtn.setScaleY(.93f);
		privacypolicyBtn.setScaleY(.93f);
		exitBtn.setScale(.9f);
		backBtn.setScale(.9f);
	}

	/**
	 * Animates the popup in: it starts at zero scale and bounces out to full size over half a
	 * second, after a half-second delay, and plays the popup sound when the tween completes if
	 * sound is on.
	 */
	public void pop() {
		// Scaling grows from a point at half the stage width and height, given in the popup's own
		// coordinates.
		setOrigin(getStage().getWidth() / 2, getStage().getHeight() / 2);
		// The scale must be zero before the tween starts, otherwise the popup would show at full
		// size during the delay.
		setScale(0, 0);
		Tween.to(this, 4, .5f).target(1, 1).ease(Bounce.OUT).delay(.5f)
		.setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				// 8 is the tween engine's COMPLETE callback type, so the sound plays once, when
				// the bounce has finished.
				if (type == 8) {
					if (PlayerPrefs.getInstance().getSetting().sound) {
						Sound sound = Assets.getInstance().get(
								"sfx/popup.wav");
						sound.play();
					}
				}
			}
		}).start(((DisplayScreen) getStage()).getManager());
	}
	
	/**
	 * Generates a new font on each call from the given text and size; nothing is cached here.
	 */
	public BitmapFont getFont(String toRender, int size) {
		
		BitmapFont font = Assets.getInstance().generateFont(size, toRender);
		
		return font;
	}

	/**
	 * FIRST_LOGIN is shared by both networks, so the event is sent on the first successful login
	 * of either one; the preference is then set to false, and later logins send nothing.
	 */
	private void trackIfFirstLogin() {
		if (SavePrefs.getPrefs("FIRST_LOGIN")) {
			FuseboxxSingleton.getInstance().trackEvent("FIRST_LOGIN", "", "");
			SavePrefs.setPrefs("FIRST_LOGIN", false);
		}
	}

}
