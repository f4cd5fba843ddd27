/*
 * Runs the slot machine game screen. It builds the reels, nine payline overlays, the spin, double,
 * bet and lines buttons, and the top and bottom bar readouts, then drives each round. A spin click
 * checks the total bet, deducts it, starts the reels and disables the controls; the reels then
 * call spinEnded, which credits any win, saves the player and re-enables the controls before
 * handling stickers, achievements and score posting. Bet, line, win and credit values live in the
 * shared SlotMachineStatus and Player objects from PlayerPrefs, and the readouts poll them every
 * frame. Each popup is preceded by releasing the screen's animations, and on close
 * SetDisplayScreenFlag restores rendering and animation.
 */
package ru.galrifen.games.garage.display.screens;

import com.badlogic.gdx.audio.Sound;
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
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.listeners.BackKeyListener;
import com.game.framework.manager.ScreenManager;
import com.game.framework.utils.BackKeyCatcher;
import com.game.framework.utils.GameTimer;
import com.game.framework.utils.L;

import java.util.ArrayList;

import ru.galrifen.games.garage.display.objects.DailyBonusPopUp;
import ru.galrifen.games.garage.display.objects.Line;
import ru.galrifen.games.garage.display.objects.MoreCoinsPopup;
import ru.galrifen.games.garage.display.objects.NotEnoughCoinsPopup;
import ru.galrifen.games.garage.display.objects.SlotMachineDisplay;
import ru.galrifen.games.garage.display.objects.StickerAcquiredPopup;
import ru.galrifen.games.garage.display.objects.TutorialPopup;
import ru.galrifen.games.garage.fuseboxx.FuseboxxSingleton;
import ru.galrifen.games.garage.leaderboard.Achievement;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.listeners.SlotMachineListener;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.parse.model.PlayerSession;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.pref.SlotMachineStatus;
import ru.galrifen.games.garage.tapjoy.TapjoyAction;
import ru.galrifen.games.garage.tapjoy.TapjoySingleton;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

/**
 * Passes itself to SlotMachineDisplay as the SlotMachineListener, so the display reports the end
 * of each spin through spinEnded.
 */
public class SlotMachineScreen extends DisplayScreen implements SlotMachineListener {
	private ImageTextButton startButton;
	/**
	 * Starts disabled and is enabled only in spinEnded after a paying spin. disableButtons turns
	 * it off, but enableButtons never turns it back on.
	 */
	private ImageTextButton doubleButton;

	private ImageTextButton betButton;
	private ImageTextButton linesButton;
	private SlotMachineDisplay slotMachine;

	/**
	 * One overlay per payline. Slot i holds line number i + 1, which is how showLines maps its
	 * 1-based numbers.
	 */
	private Line[] lineArray = new Line[9];

	/**
	 * Number of spins, as counted by SlotMachineStatus.getSpinCount, required before a sticker can
	 * be awarded. It is read from the NUM_SPIN_TO_GET_STICKER preference and rewritten after each
	 * award.
	 */
	private int numSpinToGetStickers;

	/**
	 * Attached only when a bonus round ends; update switches to the roulette screen once it
	 * reports done.
	 */
	private GameTimer bonusSoundTimer;

	public SlotMachineScreen() {
		super(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
		numSpinToGetStickers = 0;

		TextureAtlas slotAtlas = Assets.getInstance().get(
				"gfx/slotmachine.pack");
		TextureAtlas buttonAtlas = Assets.getInstance().get(
				"gfx/buttons.pack");

		TextureRegion bg = slotAtlas.findRegion("game_bg");
		TextureRegion btnViewAdd = buttonAtlas.findRegion("gamebarTopbutton");
		TextureRegion btnViewAddPressed = buttonAtlas
				.findRegion("gamebarTopbuttonpressed");
		TextureRegion btnFree = slotAtlas.findRegion("gamebarTopFree");
		TextureRegion barTop = slotAtlas.findRegion("gamebarTop");
		TextureRegion barBottom = slotAtlas.findRegion("gamebarBottom");

		// gfx/buttons.pack
		TextureRegion start = buttonAtlas.findRegion("b1");
		TextureRegion startPressed = buttonAtlas.findRegion("b1pressed");
		TextureRegion startDisabled = buttonAtlas.findRegion("b1disabled");

		TextureRegion doubleBtn = buttonAtlas.findRegion("b2");
		TextureRegion doublePressed = buttonAtlas.findRegion("b2pressed");
		TextureRegion doubleDisabled = buttonAtlas.findRegion("b2disabled");

		TextureRegion bet = buttonAtlas.findRegion("b3");
		TextureRegion betPressed = buttonAtlas.findRegion("b3pressed");
		TextureRegion betDisabled = buttonAtlas.findRegion("b3disabled");

		TextureRegion lines = buttonAtlas.findRegion("b4");
		TextureRegion linesPressed = buttonAtlas.findRegion("b4pressed");
		TextureRegion linesDisabled = buttonAtlas.findRegion("b4disabled");

		TextureRegion boneBtn = buttonAtlas.findRegion("gamebarTopBone");
		TextureRegion boneBtnPressed = buttonAtlas
				.findRegion("gamebarTopBonepressed");

		// Created with this screen as its listener and added before the background, so the
		// background, bars and buttons come after it in the actor order.
		slotMachine = new SlotMachineDisplay(this);
		addActor(slotMachine);

		DisplayObject bgDisplay = new DisplayObject(bg);
		addActor(bgDisplay);

		DisplayObject topBarDisplayObject = new DisplayObject(barTop);
		topBarDisplayObject.setPosition(0, 950);
		addActor(topBarDisplayObject);

		ImageButton boneBtnDisplay = new ImageButton(boneBtn,boneBtnPressed);
		boneBtnDisplay.setPosition(727, 960);
		
		// The offer-wall button is added only when the availability string equals "Y", ignoring
		// case. The listener is attached either way, but when the button is not added there is no
		// visible actor to click.
		if (LeaderboardSingleton.getInstance().isTapjoyAvailable()
				.equalsIgnoreCase("Y")) {
			addActor(boneBtnDisplay);
		}
		boneBtnDisplay.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				// The click event is tracked even when offers are unavailable. Availability is
				// read again at click time rather than reused from construction.
				FuseboxxSingleton.getInstance().trackEvent("IAP_CLICK", "", "");
				if (LeaderboardSingleton.getInstance().isTapjoyAvailable()
						.equalsIgnoreCase("Y")) {
					TapjoySingleton.getInstance().showOfferWall();
				}
			}
		});

		placeLines();

		String label = Assets.getInstance().getString("view ad button text");
		ImageTextButton viewAddCoinsBtn = new ImageTextButton(btnViewAdd,
				btnViewAddPressed, label);
		// Each label gets its own getFont call, so the colour set here applies to the font
		// returned for this label only.
		BitmapFont font = getFont(label, 20);
		font.setColor(Color.BLACK);
		viewAddCoinsBtn.setFont(font);
		viewAddCoinsBtn.setPosition(0, 893);
		if (LeaderboardSingleton.getInstance().isTapjoyAvailable()
				.equalsIgnoreCase("Y")) {
			addActor(viewAddCoinsBtn);
		}
		viewAddCoinsBtn.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				if (LeaderboardSingleton.getInstance().isTapjoyAvailable()
						.equalsIgnoreCase("Y")) {
					TapjoySingleton.getInstance().showFullScreenAd();
				}
				FuseboxxSingleton.getInstance().trackEvent("VIDEO_CLICK", "",
						"");
			}
		});

		// The free-coin graphic follows the same "Y" availability check. freeLabel is later
		// attached to it, so that label only appears when the graphic does.
		DisplayObject freeCoin = new DisplayObject(btnFree);
		freeCoin.setPosition(124, 895);

		if (LeaderboardSingleton.getInstance().isTapjoyAvailable()
				.equalsIgnoreCase("Y")) {
			addActor(freeCoin);
		}

		DisplayObject bottomBarDisplayObject = new DisplayObject(barBottom);
		bottomBarDisplayObject.setPosition(0, 234);
		addActor(bottomBarDisplayObject);

		label = Assets.getInstance().getString("spin button text");
		startButton = new ImageTextButton(start, startPressed, startDisabled,
				label);

		BitmapFont startFont = getFont(label, 40);
		startFont.setColor(Color.WHITE);
		startButton.setFont(startFont);

		label = Assets.getInstance().getString("double button text");
		doubleButton = new ImageTextButton(doubleBtn, doublePressed,
				doubleDisabled, label);

		BitmapFont doubleFont = getFont(label, 40);
		doubleFont.setColor(Color.WHITE);
		doubleButton.setFont(doubleFont);

		label = Assets.getInstance().getString("bet button text");
		betButton = new ImageTextButton(bet, betPressed, betDisabled, label);
		BitmapFont betFont = getFont(label, 40);
		betFont.setColor(Color.WHITE);
		betButton.setFont(betFont);

		label = Assets.getInstance().getString("lines button text");
		linesButton = new ImageTextButton(lines, linesPressed, linesDisabled,
				label);
		BitmapFont linesFont = getFont(label, 40);
		linesFont.setColor(Color.WHITE);
		linesButton.setFont(linesFont);

		// SetDisplayScreenFlag sets this back to true after a popup closes.
		flag = false; // For Not Render any Thing
		startButton.setPosition(4, 87);
		addActor(startButton);
		startButton.setClickedListener(new ActorClickListener() {

			public void clicked(DisplayObject object) {
				// The shared status and player are read on every click, so changes made by the bet
				// and lines buttons are seen here.
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				Player player = PlayerPrefs.getInstance().getPlayer();

				int totalBet = slotMachineStatus.getTotalBet();
				int credit = player.credits;

				// A spin goes ahead only when credits cover the total bet, and equal values pass.
				// Example: totalBet 45 with credits 45 spins and leaves 0; with credits 44 the
				// not-enough-coins popup shows and nothing is deducted.
				if (totalBet > credit) {
					// Animations are released before any popup. SetDisplayScreenFlag, run from the
					// popup's close callback, brings them back.
					releaseAnimation();
					NotEnoughCoinsPopup popup = new NotEnoughCoinsPopup(
							new PopupCallback() {
								@Override
								public void closed() {
									SetDisplayScreenFlag();
								}
							});
					addActor(popup);
					popup.pop();
				} else {

					// Credits are deducted and the win total cleared before the reels run.
					// spinEnded adds any win back and saves the player on every path.
					player.credits -= totalBet;
					slotMachineStatus.setWinTotal(0);

					// Runs once per player because the flag is cleared here. The sticker threshold
					// is also read again from preferences at this point.
					if (player.isFirstSpin) {
						TapjoySingleton.getInstance().actionEngage(
								TapjoyAction.FIRST_SPIN);
						player.isFirstSpin = false;
						FuseboxxSingleton.getInstance().trackEvent(
								"FIRST_SPIN", "", "");
						numSpinToGetStickers = SavePrefs
								.getIntPrefs("NUM_SPIN_TO_GET_STICKER");
					}
					int spinCount;
					int spinCountPref;
					// count the spin and store it in the preferences
					{
						// The in-memory count is incremented and handed to SavePrefs. The value it
						// returns drives both the more-coins check and the leaderboard spin count.
						spinCount = slotMachineStatus.getSpinCount() + 1;
						spinCountPref = SavePrefs.setSpinCountPrefs(
								"SPIN_COUNT", spinCount);

						// The more-coins popup shows when the stored count is exactly 50, or
						// whenever the IS_IN_APP_PURCHASE preference is true; the count then
						// restarts at 0. The spin still goes ahead. chanceToAcquireSticker
						// compares this same count with numSpinToGetStickers, so the reset also
						// restarts the sticker countdown.
						if (spinCountPref == 50
								|| SavePrefs.getPrefs("IS_IN_APP_PURCHASE")) {
							spinCount = 0;
							releaseAnimation();
							MoreCoinsPopup popup = new MoreCoinsPopup(
									new PopupCallback() {
										@Override
										public void closed() {
											SetDisplayScreenFlag();
										}
									});
							addActor(popup);
							popup.pop();
						}
					}

					// The count is stored even after a reset, so the next spin counts from 0 + 1 =
					// 1.
					slotMachineStatus.setSpinCount(spinCount);
					LeaderboardSingleton.getInstance().spinCount(spinCountPref);

					// Controls are disabled right after the reels start and stay disabled until
					// spinEnded re-enables them, which blocks a second spin or a bet change
					// mid-spin.
					slotMachine.spin();
					disableButtons();

					if (PlayerPrefs.getInstance().getSetting().sound) {
						Sound sound = Assets.getInstance().get(
								"sfx/rotate.wav");
						sound.play();
					}
					// An empty list hides every payline overlay while the reels turn.
					showLines(new int[] {}, false);

					// --- check achievements ---

					int maxBetPerLine = SlotMachineStatus.betPerLineSequence[SlotMachineStatus.betPerLineSequence.length - 1];
					// The last entry of betPerLineSequence is taken as the highest bet. The
					// achievement is requested on every spin at that bet while signed in to Google
					// Plus; the same rule applies below with the last entry of lineSequence.
					if (slotMachineStatus.getBetPerLine() == maxBetPerLine
							&& ParseSingleton.getInstance()
									.isLoginToGooglePlus()) {
						LeaderboardSingleton.getInstance().unlockAchievement(
								Achievement.HIGH_ROLLER);
					}

					int maxLine = SlotMachineStatus.lineSequence[SlotMachineStatus.lineSequence.length - 1];
					if (slotMachineStatus.getLine() == maxLine
							&& ParseSingleton.getInstance()
									.isLoginToGooglePlus()) {
						LeaderboardSingleton.getInstance().unlockAchievement(
								Achievement.WALK_THE_LINE);
					}

					// --- end ---
					FuseboxxSingleton.getInstance().trackEvent("SPINS", "", "");
					// These analytics events are sent only for spins that went ahead. The line
					// count and bet per line are sent as strings.
					FuseboxxSingleton.getInstance().trackEvent("MAX_LINES",
							"LINES_BET", "" + slotMachineStatus.getLine());
					FuseboxxSingleton.getInstance().trackEvent("MAX_BETS",
							"BET_PER_LINE",
							"" + slotMachineStatus.getBetPerLine());
				}
			}
		});

		doubleButton.setPosition(212, 87);
		addActor(doubleButton);
		doubleButton.setClickedListener(new ActorClickListener() {
			public void clicked(DisplayObject object) {
				// Leaves this screen for DoublerScreen. The button is only enabled after a paying
				// spin.
				ScreenManager.getInstance().setScreen(DoublerScreen.class);
			}
		});
		doubleButton.disabled();

		betButton.setPosition(407, 87);
		addActor(betButton);
		betButton.setClickedListener(new ActorClickListener() {

			public void clicked(DisplayObject object) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				// Advances the shared bet per line. The totals on screen pick up the change
				// through their per-frame actions.
				slotMachineStatus.nextBetPerLine();

				if (PlayerPrefs.getInstance().getSetting().sound) {
					Sound sound = Assets.getInstance().get(
							"sfx/betPress.wav");

					sound.play();
				}
			}
		});

		linesButton.setPosition(604, 87);
		addActor(linesButton);
		linesButton.setClickedListener(new ActorClickListener() {
			public void clicked(DisplayObject object) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				slotMachineStatus.nextLine();
				Sound sound = null;

				switch (slotMachineStatus.getLine()) {
				case 1:
					sound = Assets.getInstance().get("sfx/line1.wav");
					showLines(new int[] { 1 }, false);
					break;
				case 3:
					sound = Assets.getInstance().get("sfx/line3.wav");
					showLines(new int[] { 1, 2, 3 }, false);
					break;
				case 5:
					sound = Assets.getInstance().get("sfx/line5.wav");
					showLines(new int[] { 1, 2, 3, 4, 5 }, false);
					break;
				case 7:
					sound = Assets.getInstance().get("sfx/line7.wav");
					showLines(new int[] { 1, 2, 3, 4, 5, 6, 7 }, false);
					break;
				case 9:
					sound = Assets.getInstance().get("sfx/line9.wav");
					showLines(new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 }, false);
					break;
				}

				if (PlayerPrefs.getInstance().getSetting().sound) {
					sound.play();
				}
			}
		});

		// Digits only. The numeric readouts and the two bet-per-line labels are built from fonts
		// generated for this string.
		label = "0123456789";
		BitmapFont numberFont = getFont(label, 40);

		final DisplayText lineText = new DisplayText("0000", numberFont);
		lineText.setPosition(689, 23);
		lineText.setAlignment(Align.right);
		// The action returns false, so it never finishes and stays attached. It rewrites the text
		// from the shared status on every act call.
		lineText.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				lineText.setText("" + slotMachineStatus.getLine());
				return false;
			}
		});
		// Added to the bottom bar rather than the screen, as are the win and total-bet readouts
		// and their labels.
		bottomBarDisplayObject.addActor(lineText);

		final DisplayText winText = new DisplayText("0000000", numberFont);
		winText.setPosition(425, 23);
		winText.setAlignment(Align.right);
		winText.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				winText.setText("" + slotMachineStatus.getWinTotal());
				return false;
			}
		});
		bottomBarDisplayObject.addActor(winText);

		final DisplayText totalBetText = new DisplayText("0000", numberFont);
		totalBetText.setPosition(227, 23);
		totalBetText.setAlignment(Align.right);
		totalBetText.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				totalBetText.setText("" + slotMachineStatus.getTotalBet());
				return false;
			}
		});
		bottomBarDisplayObject.addActor(totalBetText);

		Player player = PlayerPrefs.getInstance().getPlayer();

		int credits = player.credits;
		// Reads player.credits directly each frame, so both the deduction at spin start and the
		// payout in spinEnded appear at once.
		final DisplayText creditText = new DisplayText("000000000", numberFont);
		creditText.setPosition(504, 23);
		creditText.setAlignment(Align.right);
		creditText.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				Player player = PlayerPrefs.getInstance().getPlayer();
				creditText.setText("" + player.credits);
				return false;
			}
		});
		// Placed on the top bar, unlike the other three numeric readouts.
		topBarDisplayObject.addActor(creditText);

		// Uses the same digit string as the readouts, at a smaller size, for the bet-per-line
		// labels in the two top corners.
		BitmapFont betPerLineFont = getFont(label, 28);
		betPerLineFont.setColor(new Color(255, 255, 255, 1));
		final DisplayText betPerLineLeft = new DisplayText("00", betPerLineFont);
		betPerLineLeft.setPosition(6, 912);
		betPerLineLeft.setAlignment(Align.center);
		betPerLineLeft.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				betPerLineLeft.setText("" + slotMachineStatus.getBetPerLine());
				return false;
			}
		});
		addActor(betPerLineLeft);

		final DisplayText betPerLineRight = new DisplayText("00",
				betPerLineFont);
		betPerLineRight.setPosition(764, 912);
		betPerLineRight.setAlignment(Align.center);
		betPerLineRight.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				betPerLineRight.setText("" + slotMachineStatus.getBetPerLine());
				return false;
			}
		});
		addActor(betPerLineRight);

		bonusSoundTimer = new GameTimer(5f, false);

		// Read again from preferences, so a threshold saved by chanceToAcquireSticker carries over
		// when this screen is rebuilt.
		numSpinToGetStickers = SavePrefs.getIntPrefs("NUM_SPIN_TO_GET_STICKER");

		PlayerSession session = ParseSingleton.getInstance().getUserSession();
		// The flag is cleared before the popup appears, so the daily bonus popup shows only once
		// for this session object even if the screen is built again.
		if (session.receivedBonus) {
			session.receivedBonus = false;
			super.ReleaseAllAnimation();
			
			DailyBonusPopUp bonusPopup = new DailyBonusPopUp(
					new PopupCallback() {
						@Override
						public void closed() {
							SetDisplayScreenFlag();
						}
					});
			addActor(bonusPopup);
			bonusPopup.pop();
		}

		// Replaces the global back-key handler. Until another handler replaces it, the back key
		// goes to the main menu.
		BackKeyCatcher.getInstance().listener = new BackKeyListener() {

			@Override
			public void backPressed() {
				ScreenManager.getInstance().setScreen(MainMenuScreen.class);

			}
		};

		DisplayText totalBetLabel = createText("total bet text", 25, null);
		totalBetLabel.setPosition(16, 30);
		bottomBarDisplayObject.addActor(totalBetLabel);

		DisplayText winLabel = createText("win text", 25, null);
		winLabel.setPosition(345, 30);
		bottomBarDisplayObject.addActor(winLabel);

		DisplayText linesLabel = createText("lines text", 25, null);
		linesLabel.setPosition(604, 30);
		bottomBarDisplayObject.addActor(linesLabel);

		// Attached to the free-coin graphic, so it only shows when that graphic was added.
		DisplayText freeLabel = createText("free text", 25, new Color(0, 0, 0,
				1));
		freeLabel.setPosition(69, 32);
		freeCoin.addActor(freeLabel);

		// check if this player has played the game before or not
		// if not, then show tutorial, else does not show tutorial
		if (SavePrefs.getPrefs("SLOT_MACHINE_TUTORIAL_1")) {
			// A true preference means the tutorial is still due. It is set to false right away, so
			// the tutorial shows once. Animations load only after the popup closes.
			createPopup(new PopupCallback() {

				@Override
				public void closed() {
					loadAnimaation();
					FuseboxxSingleton.getInstance().trackEvent(
							"REEL_SCREEN1_TUTORIAL_BUTTON", "", "");
				}
			});
			SavePrefs.setPrefs("SLOT_MACHINE_TUTORIAL_1", false); // set false
																	// in
																	// preference
		} else {
			loadAnimaation();
		}
		
		// The current credits are pushed to each signed-in service every time the screen is built.
		if (ParseSingleton.getInstance().isLoginToGooglePlus()) {
			LeaderboardSingleton
					.getInstance()
					.submitScore(
							PlayerPrefs.getInstance().getPlayer().credits);
		}
		if (ParseSingleton.getInstance().isLoginToFacebook()) {
			LeaderboardSingleton.getInstance().postFacebookScore(
					PlayerPrefs.getInstance().getPlayer().credits);
		}
	}

	private void loadAnimaation() {
		super.loadAnimation();
	}

	/**
	 * Builds the first tutorial. It has two text blocks centred by the private createText and
	 * pictures of the bet, lines and spin buttons with their labels, all in the brown text colour.
	 * The callback runs when the popup closes.
	 */
	private void createPopup(PopupCallback callback) {

		TutorialPopup popup = new TutorialPopup(callback);

		Color color = new Color(.64f, .38f, .16f, 1);

		createText(popup, "slotmachine turorial text 1", 716, 30, color);

		// set button image
		placeDisplay(popup, "gfx/buttons.pack", "b3", "bet button text", 1,
				224, 547, 50, 50);

		placeDisplay(popup, "gfx/buttons.pack", "b4", "lines button text", 1,
				451, 547, 50, 50);

		createText(popup, "slotmachine turorial text 2", 504, 30, color);

		placeDisplay(popup, "gfx/buttons.pack", "b1", "spin button text", 1,
				314, 342, 50, 50);

		addActor(popup);
		popup.pop();
	}

	/**
	 * Builds the tutorial shown on the first paying spin. It has the double button picture and a
	 * symbol picture; placeDisplay gets a null text for the symbol, so no label is drawn on it.
	 */
	private void createPopup2(PopupCallback callback) {

		TutorialPopup popup = new TutorialPopup(callback);

		Color color = new Color(.64f, .38f, .16f, 1);

		createText(popup, "slotmachine turorial text 3", 716, 30, color);

		// set button image
		placeDisplay(popup, "gfx/buttons.pack", "b2", "double button text", 1,
				313, 551, 40, 55);

		createText(popup, "slotmachine turorial text 4", 467, 30, color);

		placeDisplay(popup, "gfx/slotmachine.pack", "pic9", null, 1, 352, 346,
				0, 0);

		addActor(popup);
		popup.pop();
	}

	/**
	 * Shared close handler for every popup here. It reloads the batch, lets rendering resume
	 * through flag, then reloads animations, undoing the release done before the popup appeared.
	 */
	private void SetDisplayScreenFlag() {
		super.reloadBatch(); // reloads the batch
		flag = true; // Allow to Render
		super.loadAnimation();
	}

	/**
	 * Called when the reels stop. Works in this order: pays out, saves the player, restores the
	 * controls, then runs analytics, the sticker roll, achievements and score posting.
	 */
	@Override
	public void spinEnded() {
		enableButtons();
		// Copies the completed line numbers into an array for showLines; an empty list leaves
		// every overlay hidden.
		ArrayList<Integer> linesCompleted = slotMachine.getLineCompleted();
		int[] lines = new int[linesCompleted.size()];
		for (int i = 0; i < linesCompleted.size(); i++)
			lines[i] = linesCompleted.get(i);

		// A bonus round pays like a win, even with no completed line. It keeps all controls
		// disabled and attaches bonusSoundTimer, after which update moves to the roulette screen.
		if (slotMachine.isBonusRound()) {

			if (PlayerPrefs.getInstance().getSetting().sound) {
				Sound sound = Assets.getInstance().get(
						"sfx/b1_intro.wav");
				sound.play();
			}

			addAction(bonusSoundTimer);

			showLines(lines, true);
			SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
					.getSlotMachineStatus();
			// Sets the value the win readout shows. The start button clears it on the next spin.
			slotMachineStatus.setWinTotal(slotMachine.getTotalWin());

			PlayerPrefs.getInstance().getPlayer().credits += slotMachine
					.getTotalWin();
			PlayerPrefs.getInstance().savePlayer();
			// Undoes the enableButtons call at the top of this method, since the screen is about
			// to leave for the roulette round.
			disableButtons();

		} else {

			// A win needs both a completed line and a positive total. Otherwise nothing is
			// credited, but the player is still saved, which stores the bet deducted when the spin
			// started.
			if (lines.length > 0 && slotMachine.getTotalWin() > 0) {
				showLines(lines, true);
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
						.getSlotMachineStatus();
				slotMachineStatus.setWinTotal(slotMachine.getTotalWin());

				PlayerPrefs.getInstance().getPlayer().credits += slotMachine
						.getTotalWin();
				PlayerPrefs.getInstance().savePlayer();

				// The second tutorial shows on the first paying spin only. Controls stay disabled
				// until it closes; its callback then enables the normal controls and the double
				// button, which the else branch does straight away.
				if (SavePrefs.getPrefs("SLOT_MACHINE_TUTORIAL_2")) {
					disableButtons();
					super.ReleaseAllAnimation();
					createPopup2(new PopupCallback() {

						@Override
						public void closed() {
							SetDisplayScreenFlag();
							enableButtons();
							doubleButton.enabled();
							FuseboxxSingleton.getInstance().trackEvent(
									"REEL_SCREEN2_TUTORIAL_BUTTON", "", "");
						}
					});
					SavePrefs.setPrefs("SLOT_MACHINE_TUTORIAL_2", false);// set
																			// false
																			// in
																			// preference
				} else {
					doubleButton.enabled();
					enableButtons();
				}

				// Wins above 2000 play the bonus intro sound instead of the normal win sound; a
				// win of exactly 2000 counts as normal.
				if (slotMachine.getTotalWin() > 2000) {
					if (PlayerPrefs.getInstance().getSetting().sound) {
						Sound sound = Assets.getInstance().get(
								"sfx/b1_intro.wav");
						sound.play();
					}
				} else {
					if (PlayerPrefs.getInstance().getSetting().sound) {
						Sound sound = Assets.getInstance().get(
								"sfx/winsfx.ogg");
						sound.play();
					}
				}
			} else {
				PlayerPrefs.getInstance().savePlayer();
			}
		}
		// Tracked for every spin, including spins that win nothing.
		FuseboxxSingleton.getInstance().trackEvent("CREDITS_WON", "WIN_AMOUNT",
				"" + slotMachine.getTotalWin());
		SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
				.getSlotMachineStatus();
		int totalBet = slotMachineStatus.getTotalBet();
		// A loss is reported only when the bet exceeds the win. Example: a bet of 45 and a win of
		// 20 send a loss of 25; a win of 45 or more sends nothing.
		if (totalBet > slotMachine.getTotalWin()) {
			int totalLose = totalBet - slotMachine.getTotalWin();
			FuseboxxSingleton.getInstance().trackEvent("CREDITS_LOST",
					"LOSE_AMOUNT", "" + totalLose);
		}

		// Runs after the payout, so it sees the spin count stored by the start button for this
		// spin.
		chanceToAcquireSticker();

		// --- check achievement --
		if (ParseSingleton.getInstance().isLoginToGooglePlus()) {
			// Google Plus achievements are only considered when credits beat the stored
			// MAXIMUM_CREDITS_SO_FAR. The new maximum is saved right after the score is submitted.
			if (PlayerPrefs.getInstance().getPlayer().credits > SavePrefs
					.getIntPrefs("MAXIMUM_CREDITS_SO_FAR")) {
				LeaderboardSingleton
						.getInstance()
						.submitScore(
								PlayerPrefs.getInstance().getPlayer().credits);

				SavePrefs
						.setIntPrefs(
								"MAXIMUM_CREDITS_SO_FAR",
								PlayerPrefs.getInstance().getPlayer().credits);

				// The else-if chain runs from the highest threshold down and unlocks at most one
				// level per spin: the highest level whose flag is unset and whose threshold is
				// exceeded. Example: 250,000 credits with ACHIEVEMENT_LEVEL5 unset unlocks level 5
				// and posts index 4; with that flag set, level 4 is tried next. The posted index
				// is always the level number minus one.
				if (PlayerPrefs.getInstance().getPlayer().credits > 1000000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL12")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL12);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									11);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 800000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL11")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL11);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									10);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 700000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL10")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL10);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									9);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 600000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL9")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL9);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									8);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 500000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL8")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL8);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									7);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 400000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL7")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL7);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									6);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 300000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL6")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL6);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									5);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 200000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL5")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL5);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									4);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 100000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL4")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL4);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									3);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 50000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL3")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL3);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									2);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 20000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL2")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL2);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									1);
				} else if (PlayerPrefs.getInstance().getPlayer().credits > 10000
						&& !SavePrefs.getPrefs("ACHIEVEMENT_LEVEL1")) {
					LeaderboardSingleton.getInstance().unlockAchievement(
							Achievement.ACHIEVEMENT_LEVEL1);
					LeaderboardSingleton
							.getInstance()
							.postAchivementOnGooglePlus(
									PlayerPrefs.getInstance().getPlayer().credits,
									0);
				}

			}
		}

		// for facebook highscore
		int spinCount;
		int spinCountPref;
		{
			// A second spin counter kept for score posting, saved under its own preference key.
			// The value SavePrefs returns decides when the hundredth spin is reached.
			spinCount = slotMachineStatus.getSpinCountForShareScoreFB() + 1;

			spinCountPref = SavePrefs.setSpinCountPrefsForPostScore(
					"SPIN_COUNT_POST_SCORE_FB", spinCount);
			System.out.println("1234567890FB-----" + spinCountPref);
			
			// When the stored count reaches exactly 100, a new high score is posted to whichever
			// services are signed in and the count restarts at 0. If there is no new high, the
			// count also restarts. If there is a new high but no sign-in, the count is not reset
			// and keeps rising.
			if (spinCountPref == 100) {
				// if player score is new high score then only post it
				if (PlayerPrefs.getInstance().getPlayer().credits > SavePrefs
						.getIntPrefs("MAXIMUM_CREDITS_SO_FAR")) {
					// FLAG_POST is set to true when both services are signed in and false in the
					// Facebook-only branch. The Google-Plus-only branch leaves it untouched.
					if (ParseSingleton.getInstance().isLoginToFacebook()
							&& ParseSingleton.getInstance()
									.isLoginToGooglePlus()) {

						SavePrefs.setPrefs("FLAG_POST", true);

						spinCount = 0;

						LeaderboardSingleton.getInstance()
								.postHighScoreOnFacebook(
										PlayerPrefs.getInstance().getPlayer().credits);

						System.out.println("1234567890FB IF 1-----" + spinCount);

					} else if (ParseSingleton.getInstance()
							.isLoginToFacebook()) {
						SavePrefs.setPrefs("FLAG_POST", false);

						spinCount = 0;
						LeaderboardSingleton.getInstance()
								.postHighScoreOnFacebook(
										PlayerPrefs.getInstance().getPlayer().credits);

						System.out.println("1234567890FB IF 2-----" + spinCount);
					} else if (ParseSingleton.getInstance()
							.isLoginToGooglePlus()) {
						spinCount = 0;

						LeaderboardSingleton.getInstance().postGooglePlusScore(
								PlayerPrefs.getInstance().getPlayer().credits);

						System.out.println("1234567890FB IF 3-----" + spinCount);
					}
				} else {
					spinCount = 0;
				}
			}
		}
		// Written back whether or not it was reset, so the next spin continues from this value.
		slotMachineStatus.setSpinCountForShareScoreFB(spinCount);

		System.out.println("1234567890FB-----" + spinCount);

		// check facebook and post
		if (ParseSingleton.getInstance().isLoginToFacebook()) {

			// This comparison, and the one at the hundredth spin, read MAXIMUM_CREDITS_SO_FAR
			// after the Google Plus block may already have raised it to the current credits. When
			// that happens, neither passes on that spin.
			if (PlayerPrefs.getInstance().getPlayer().credits > SavePrefs
					.getIntPrefs("MAXIMUM_CREDITS_SO_FAR")) {
				LeaderboardSingleton.getInstance().postFacebookScore(
						PlayerPrefs.getInstance().getPlayer().credits);
				SavePrefs
						.setIntPrefs(
								"MAXIMUM_CREDITS_SO_FAR",
								PlayerPrefs.getInstance().getPlayer().credits);
			}

			// Thirteen Facebook levels, from 10,000 to 1,000,000 credits, checked on every spin
			// while signed in, without needing a new maximum. At most one posts per spin: the
			// highest unflagged level passed. Its flag is set right after posting so it is not
			// posted again. The posted index is the level number minus one.
			if (PlayerPrefs.getInstance().getPlayer().credits > 1000000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL13")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								12);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL13", true);
			} else if (PlayerPrefs.getInstance().getPlayer().credits > 900000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL12")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								11);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL12", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 800000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL11")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								10);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL11", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 700000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL10")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								9);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL10", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 600000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL9")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								8);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL9", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 500000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL8")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								7);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL8", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 400000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL7")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								6);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL7", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 300000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL6")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								5);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL6", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 200000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL5")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								4);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL5", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 100000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL4")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								3);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL4", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 50000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL3")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								2);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL3", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 20000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL2")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								1);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL2", true);

			} else if (PlayerPrefs.getInstance().getPlayer().credits > 10000
					&& !SavePrefs.getPrefs("FBACHIEVEMENT_LEVEL1")) {
				LeaderboardSingleton
						.getInstance()
						.postAchivementOnFacebook(
								PlayerPrefs.getInstance().getPlayer().credits,
								0);
				SavePrefs.setPrefs("FBACHIEVEMENT_LEVEL1", true);
			}
		}
		// --- end ---

	}

	private void animatePuppies() {
	}

	private void chanceToAcquireSticker() {
		double probalityToAcquire = Math.random();
		// Both the unlocked page count and the owned stickers come from the user's sticker record
		// held by ParseSingleton.
		int unlockPage = ParseSingleton.getInstance().getUserSticker().unlockedPage;
		byte[] stickers = ParseSingleton.getInstance().getUserSticker().stickerArray;
		// Picks a sticker number from 0 to unlockPage * 9 - 1, nine per unlocked page. Example:
		// unlockPage 2 gives 0 to 17; unlockPage 0 always gives 0.
		int index = (int) (Math.random() * (unlockPage * 9));
		SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance()
				.getSlotMachineStatus();
		// minimum spin count before getting the sticker
		if (slotMachineStatus.getSpinCount() >= numSpinToGetStickers) {
			// Only a sticker not already owned is awarded. If the pick is already owned, nothing
			// changes and the count keeps rising, so the next spin tries again with a fresh pick.
			if (!checkIfAlreadyHave(index, stickers)) {
				super.ReleaseAllAnimation();
				// The popup receives the chosen index, and its close callback restores rendering
				// through SetDisplayScreenFlag.
				StickerAcquiredPopup popup = new StickerAcquiredPopup(index,
						new PopupCallback() {
							@Override
							public void closed() {
								SetDisplayScreenFlag();
							}
						});
				addActor(popup);
				popup.pop();

				// This reads the player from ParseSingleton, not the PlayerPrefs player used
				// elsewhere on this screen.
				if (ParseSingleton.getInstance().getPlayer().isFirstSticker) {
					TapjoySingleton.getInstance().actionEngage(
							TapjoyAction.FIRST_STICKER);
				}

				// An award resets the spin count to 0 and sets the threshold to the Config
				// constant. The threshold is also saved, so a rebuilt screen uses it.
				slotMachineStatus.setSpinCount(0);

				numSpinToGetStickers = Config.NUMBER_OF_SPIN_TO_ACQUIRE_NEW_STICKER;
				SavePrefs.setIntPrefs("NUM_SPIN_TO_GET_STICKER",
						numSpinToGetStickers);
			}
		}
	}

	/**
	 * Linear scan comparing each stored byte with the index. It stops at the first match, and an
	 * empty array returns false.
	 */
	private boolean checkIfAlreadyHave(int index, byte[] stickerArray) {
		boolean exist = false;
		for (int i = 0; i < stickerArray.length; i++) {
			if (stickerArray[i] == index) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Disables all four controls, the double button included.
	 */
	private void disableButtons() {
		startButton.disabled();
		doubleButton.disabled();
		betButton.disabled();
		linesButton.disabled();
	}

	/**
	 * Leaves the double button as it is; spinEnded enables it separately, and only after a paying
	 * spin.
	 */
	public void enableButtons() {
		startButton.enabled();
		betButton.enabled();
		linesButton.enabled();
	}

	private void placeLines() {
		TextureAtlas atlas = Assets.getInstance().get(
				"gfx/slotmachine2.pack");

		TextureRegion line1 = atlas.findRegion("red1");
		TextureRegion line1b = atlas.findRegion("red2");

		TextureRegion line2 = atlas.findRegion("green1");
		TextureRegion line2b = atlas.findRegion("green2");

		TextureRegion line3 = atlas.findRegion("blue1");
		TextureRegion line3b = atlas.findRegion("blue2");

		TextureRegion line4 = atlas.findRegion("orange1");
		TextureRegion line4b = atlas.findRegion("orange2");

		TextureRegion line5 = atlas.findRegion("yellow1");
		TextureRegion line5b = atlas.findRegion("yellow2");

		TextureRegion line6 = atlas.findRegion("cyan1");
		TextureRegion line6b = atlas.findRegion("cyan2");

		TextureRegion line7 = atlas.findRegion("purple1");
		TextureRegion line7b = atlas.findRegion("purple2");

		TextureRegion line8 = atlas.findRegion("redB1");

		TextureRegion line8b = atlas.findRegion("redB2");

		TextureRegion line9 = atlas.findRegion("blueB1");
		TextureRegion line9b = atlas.findRegion("blueB2");

		Line line1Display = new Line(line1, line1b);
		line1Display.setPosition(52, 644);
		addActor(line1Display);
		lineArray[0] = line1Display;

		Line line2Display = new Line(line2, line2b);
		line2Display.setPosition(52, 841);
		addActor(line2Display);
		lineArray[1] = line2Display;

		Line line3Display = new Line(line3, line3b);
		line3Display.setPosition(52, 461);
		addActor(line3Display);
		lineArray[2] = line3Display;

		Line line4Display = new Line(line4, line4b);
		line4Display.setPosition(52, 535);
		addActor(line4Display);
		lineArray[3] = line4Display;

		Line line5Display = new Line(line5, line5b);
		line5Display.setPosition(52, 547);
		addActor(line5Display);
		lineArray[4] = line5Display;

		Line line6Display = new Line(line6, line6b);
		line6Display.setPosition(52, 517);
		addActor(line6Display);
		lineArray[5] = line6Display;

		Line line7Display = new Line(line7, line7b);
		line7Display.setPosition(52, 676);
		addActor(line7Display);
		lineArray[6] = line7Display;

		Line line8Display = new Line(line8, line8b);
		line8Display.setPosition(52, 653);
		addActor(line8Display);
		lineArray[7] = line8Display;

		Line line9Display = new Line(line9, line9b);
		line9Display.setPosition(52, 494);
		addActor(line9Display);
		lineArray[8] = line9Display;

		showLines(new int[] { 1 }, false);
	}

	/**
	 * Checks the bonus timer before the base update. Once the timer is done, it stops the intro
	 * sound if sound is on and switches to RouletteScreen.
	 */
	@Override
	protected void update(float delta) {
		if (bonusSoundTimer.isDone()) {
			if (PlayerPrefs.getInstance().getSetting().sound) {
				Sound sound = Assets.getInstance().get(
						"sfx/b1_intro.wav");
				sound.stop();
			}

			ScreenManager.getInstance().setScreen(RouletteScreen.class);
		}
		super.update(delta);
	}

	/**
	 * Hides every overlay and resets it to incomplete, then shows each listed 1-based line number
	 * and, when showComplete is true, marks it complete. Numbers must be 1 to 9. Example: {1, 3}
	 * shows lineArray[0] and lineArray[2].
	 */
	public void showLines(int[] lines, boolean showComplete) {
		int i;

		for (i = 0; i < lineArray.length; i++) {
			lineArray[i].setVisible(false);
			lineArray[i].setUncomplete();
		}

		L.wtf("total lines " + lines.length);
		for (i = 0; i < lines.length; i++) {
			lineArray[lines[i] - 1].setVisible(true);

			if (showComplete)
				lineArray[lines[i] - 1].setComplete();
		}
	}

	public BitmapFont getFont(String string, int size) {
		return Assets.getInstance().generateFont(size, string);
	}

	/**
	 * Looks up a string by key and gives it a font generated at the given size; a null colour
	 * falls back to white. Positioning is left to the caller.
	 */
	public DisplayText createText(String key, int size, Color color) {

		Color textColor = color;
		if (color == null) {
			textColor = Color.WHITE;
		}
		String value = Assets.getInstance().getString(key);

		BitmapFont font = getFont(value, size);
		font.setColor(textColor);
		return new DisplayText(value, font);

	}

	/**
	 * Centres the text horizontally in display using x = (display width - text width) / 2; widths
	 * 600 and 200 give x 200. The text sits at the given y, which comes before size in the
	 * parameters. A null colour keeps the font's own colour. The text is added to display as well
	 * as returned.
	 */
	private DisplayText createText(DisplayObject display, String name, int y,
			int size, Color color) {

		String value = Assets.getInstance().getString(name);
		
		BitmapFont font = Assets.getInstance().generateFont(size, value);
		if(color!=null)
			font.setColor(color);

		DisplayText textDisplay = new DisplayText(value, font);
		textDisplay.setAlignment(Align.center);
		textDisplay.setPosition((display.getWidth() - textDisplay.getWidth())
				/ (2), y);
		display.addActor(textDisplay);
		return textDisplay;
	}

	/**
	 * Adds an atlas region to parent at (x, y) with the given scale. A non-null text key adds a
	 * centred label inside the image at height textY and size textSize.
	 */
	private void placeDisplay(DisplayObject parent, String fileName,
			String region, String text, float scale, int x, int y,
			int textSize, int textY) {
		TextureAtlas atlas = Assets.getInstance().get(fileName);
		TextureRegion tmpRegion = atlas.findRegion(region);

		DisplayObject display = new DisplayObject(tmpRegion);
		display.setScale(scale);
		display.setPosition(x, y);

		if (text != null)
			createText(display, text, textY, textSize, null);

		parent.addActor(display);
	}

	/**
	 * Public wrapper around the base ReleaseAllAnimation, called before popups appear.
	 */
	public void releaseAnimation() {
		super.ReleaseAllAnimation();
	}
}
