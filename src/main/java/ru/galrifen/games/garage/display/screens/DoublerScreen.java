/*
 * Runs a double-or-nothing game on the slot machine's pending win. Each round shows a dealer digit
 * and hides four other distinct digits behind buttons; picking a button that hides a higher digit
 * doubles the prize. update drives a timed pause through the isBreak, time and isLose fields. A
 * click ends the round and starts the pause, and the pause then either deals the next round or,
 * after a loss, returns to the slot machine screen. The exit button banks the prize into the
 * player's credits, while the prize and credit labels re-read their values every frame.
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
import com.game.framework.display.ui.ImageTextButton;
import com.game.framework.listeners.ActorClickListener;
import com.game.framework.manager.ScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.galrifen.games.garage.display.objects.TutorialPopup;
import ru.galrifen.games.garage.fuseboxx.FuseboxxSingleton;
import ru.galrifen.games.garage.leaderboard.Achievement;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.pref.SlotMachineStatus;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class DoublerScreen extends DisplayScreen {

	/**
	 * Seconds the pause lasts before the next round is dealt or, after a loss, before the screen
	 * is left.
	 */
	public static final float BREAK_TIME = 2f;

	private int dealersNumber;
	/**
	 * Zero until the first win, then the running prize that the exit button pays out.
	 */
	private int winPrize;
	/**
	 * Index 0 holds the dealer's digit and indexes 1 to 4 hold the digits hidden behind the four
	 * buttons, so button i maps to index i + 1.
	 */
	private int[] playerChoices = new int[5];
	private ImageTextButton[] playerChoicesTexts = new ImageTextButton[4];
	/**
	 * The slot machine win that entered the game: it is the stake taken from credits on a loss and
	 * the base that the first win doubles.
	 */
	private int inputNum;
	private ImageTextButton exitButton;

	private DisplayText dealerNumberText;

	public float time;

	/**
	 * While true, clicks on the choice buttons are ignored and update counts time toward
	 * BREAK_TIME.
	 */
	private boolean isBreak;

	/**
	 * Set by a loss so that the pause ends the screen instead of dealing a new round.
	 */
	private boolean isLose;

	public DoublerScreen() {
		super(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);

		final TextureAtlas atlas = Assets.getInstance().get("gfx/doubler.pack");

		final TextureAtlas slotAtlas = Assets.getInstance().get(
				"gfx/slotmachine.pack");

		final TextureAtlas buttonsAtlas = Assets.getInstance().get(
				"gfx/buttons.pack");

		final TextureRegion bg = atlas.findRegion("doublerbg");
		final TextureRegion doublerBar = atlas.findRegion("doubleTop");

		final TextureRegion btnExit = buttonsAtlas.findRegion("b5");
		final TextureRegion btnExitB = buttonsAtlas.findRegion("b5disabled");
		final TextureRegion exitPressed = buttonsAtlas.findRegion("b5pressed");

		// Background
		DisplayObject bgDisplay = new DisplayObject(bg);
		addActor(bgDisplay);

		DisplayObject bar = new DisplayObject(doublerBar);
		bar.setPosition(2, 790);
		addActor(bar);

		// initial texts
		String digits = "1234567890";

		BitmapFont numberFont = getFont(digits, 40);
		BitmapFont creditFont = getFont(digits, 36);

		SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance().getSlotMachineStatus();
		// Read once, when the screen is built, and shown unchanged for the rest of the game.
		inputNum = slotMachineStatus.getWinTotal();
		
		// input win
		final DisplayText inputWin = new DisplayText("0000", numberFont);
		inputWin.setText("" + inputNum);
		inputWin.setPosition(692, 23);
		inputWin.setAlignment(Align.right);
		bar.addActor(inputWin);

		// prize win
		final DisplayText prizeWin = new DisplayText("00000", numberFont);
		prizeWin.setPosition(200, 23);
		prizeWin.setAlignment(Align.right);
		bar.addActor(prizeWin);
		
		// An action whose act returns false never finishes, so the label is rewritten from
		// winPrize on every frame and follows each doubling without explicit updates.
		prizeWin.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				prizeWin.setText("" + winPrize);
				return false;
			}
		});
		

		// credit
		DisplayText creditText = new DisplayText("000000000", creditFont);
		creditText.setPosition(380, 23);
		creditText.setAlignment(Align.right);
		bar.addActor(creditText);
		
		// The same never-ending action keeps the credit label in step with the player's stored
		// credits, including the payout or loss made by this screen.
		creditText.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				Player player = PlayerPrefs.getInstance().getPlayer();
				creditText.setText("" + player.credits);
				return false;
			}
		});

		// exit button
		String exitText = Assets.getInstance().getString(
				"roulette exit button text");
		exitButton = new ImageTextButton(btnExit, exitPressed, btnExitB,
				exitText);
		exitButton.setFont(getFont(exitText, 50));
		exitButton.setPosition(50, 140);
		// Paying out zeroes the slot machine's win total and adds winPrize to credits. If no round
		// was won, winPrize is 0 and credits stay unchanged.
		exitButton.setClickedListener(new ActorClickListener() {
			@Override
			public void clicked(DisplayObject object) {
				PlayerPrefs.getInstance().getSlotMachineStatus().setWinTotal(0);
				Player player = PlayerPrefs.getInstance().getPlayer();
				player.credits += winPrize;
				PlayerPrefs.getInstance().savePlayer();
				FuseboxxSingleton.getInstance().trackEvent("DOUBLE_AMOUNT", "WIN_AMOUNT", "" + winPrize);
				ScreenManager.getInstance().setScreen(SlotMachineScreen.class);

			}
		});
		addActor(exitButton);

		// input win
		DisplayText inputWinDisplay = createText("input win text", 25, null);
		inputWinDisplay.setPosition(602, 30);
		bar.addActor(inputWinDisplay);

		// credit
		DisplayText creditTextDisplay = createText("doubler credit text", 25,
				null);
		creditTextDisplay.setPosition(330, 30);
		bar.addActor(creditTextDisplay);

		DisplayText prizeWinDisplay = createText("prize win text", 25, null);
		prizeWinDisplay.setPosition(16, 30);
		bar.addActor(prizeWinDisplay);

		String digitsWithQuestion = "1234567890?";
		BitmapFont dealerFont = getFont(digitsWithQuestion, 70);
		dealerFont.setColor(0.66f, 0.34f, 0.67f, 1f);
		dealerNumberText = new DisplayText("?", dealerFont);
		dealerNumberText.setPosition(180, 440);
		dealerNumberText.setAlignment(Align.center);
		addActor(dealerNumberText);

		// The four buttons are created for indexes 0 to 3; generateDoublerGame and showAllChoices
		// expect every slot of playerChoicesTexts to be filled.
		createPlayerChoice(368, 640, 0);
		createPlayerChoice(550, 640, 1);
		createPlayerChoice(460, 440, 2);
		createPlayerChoice(642, 440, 3);

		time = 0f;

		isBreak = false;
		isLose = false;

		Player player = PlayerPrefs.getInstance().getPlayer();
		
		FuseboxxSingleton.getInstance().trackEvent("DOUBLE_GAME", "", "");
		
		// The first-double flag is cleared and saved straight away, so FIRST_DOUBLE is tracked
		// only once for the stored player.
		if (player.isFirstDouble) {
			player.isFirstDouble = false;
			FuseboxxSingleton.getInstance().trackEvent("FIRST_DOUBLE", "", "");
			PlayerPrefs.getInstance().savePlayer();
		}
		
		// The tutorial appears only while the DOUBLER_TUTORIAL preference is true, and the flag is
		// cleared right after. With the popup, the first pause starts only when it is closed;
		// without it, the pause starts at once.
		if (SavePrefs.getPrefs("DOUBLER_TUTORIAL")) {
			createPopup(new PopupCallback() {
				
				@Override
				public void closed() {
					isBreak = true;
					FuseboxxSingleton.getInstance().trackEvent("DOUBLER_SCREEN_TUTORIAL_BUTTON", "", "");
				}
			});
			
			SavePrefs.setPrefs("DOUBLER_TUTORIAL", false);
		} else {
			isBreak = true;
		}
		
		
	}
	
	private void createPopup(PopupCallback callback) {
		TutorialPopup popup = new TutorialPopup(callback);
		
		// The same brown is reused by placeDisplay for the label on the sample button.
		Color color = new Color(.64f, .38f, .16f, 1f);
		createText(popup, "doubler tutorial text 1", 716, 30, color);
		
		placeDisplay(popup, "gfx/buttons.pack", "doublerBtn", "?", 1f, 349,
				553, 50, 40);
		
		createText(popup, "doubler tutorial text 2", 411, 30, color);
		
		addActor(popup);
		
		popup.pop();
	}

	@Override
	protected void update(float delta) {
		// The first round is dealt BREAK_TIME seconds after the pause begins; with a delta of 1/60
		// per frame that takes about 120 frames. time is not reset after a loss, because the
		// screen is left.
		if (isBreak) {
			time += delta;
			if (time >= BREAK_TIME) {
				if (isLose) {
					end();
				} else {
					isBreak = false;
					time = 0f;
					generateDoublerGame();
				}
			}
		}

		super.update(delta);
	}

	private void end() {
		ScreenManager.getInstance().setScreen(SlotMachineScreen.class);
	}

	private void generateDoublerGame() {
		Random rnd = new Random();
		List<Integer> pickedIndex = new ArrayList<Integer>();

		for (int i = 0; i < playerChoicesTexts.length; i++) {
			// Covers the previous round's revealed digits again before new values are drawn.
			playerChoicesTexts[i].setText("?");
		}

		for (int i = 0; i < playerChoices.length; i++) {
			int choice = rnd.nextInt(10);

			// Any repeated digit is redrawn, so the five picks are distinct. Ten possible values
			// for five picks means the loop always finds a free digit, and a hidden digit can
			// never tie the dealer's.
			while (pickedIndex.contains(new Integer(choice))) {
				choice = rnd.nextInt(10);
			}

			pickedIndex.add(new Integer(choice));

			playerChoices[i] = choice;
		}

		// The dealer takes the first pick; picks 1 to 4 stay hidden behind the buttons.
		dealersNumber = playerChoices[0];
		dealerNumberText.setText("" + playerChoices[0]);
	}

	public void createPlayerChoice(float x, float y, final int index) {
		TextureAtlas atlas = Assets.getInstance().get("gfx/doublerButton.pack");

		TextureRegion btn = atlas.findRegion("doublerBtn");
		TextureRegion btn_pressed = atlas.findRegion("doublerBtn");

		String digits = "1234567890?";
		ImageTextButton choiceBtn = new ImageTextButton(btn, btn_pressed, "?");
		BitmapFont choiceFont = getFont(digits, 50);
		choiceFont.setColor(new Color(.66f, .34f, .67f, 1f));
		choiceBtn.setFont(choiceFont);

		choiceBtn.setPosition(x, y);
		addActor(choiceBtn);
		// Clicks count only outside the pause, and the first accepted click enables the exit
		// button.
		choiceBtn.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {
				if (!isBreak) {
					flipped(index);
					exitButton.enabled();
				}
			}
		});

		playerChoicesTexts[index] = choiceBtn;

	}

	protected void flipped(int index) {
		// Button indexes 0 to 3 read playerChoices 1 to 4, skipping the dealer's digit at index 0.
		int playerChoice = playerChoices[index + 1];

		showAllChoices();

		// Only a strictly higher digit wins. Because all digits are distinct, every other case is
		// a lower digit and a loss.
		if (playerChoice > dealersNumber) {
			// double the prize because player won

			if (winPrize == 0) {
				winPrize = inputNum * 2;
			} else {
				winPrize *= 2;
			}

			// The achievement is only unlocked while the player is logged in to Google+.
			if (ParseSingleton.getInstance().isLoginToGooglePlus()) {
				LeaderboardSingleton.getInstance().unlockAchievement(
						Achievement.DOUBLE_TROUBLE);

			}
			
			if (PlayerPrefs.getInstance().getSetting().sound) {
				Sound sound = Assets.getInstance().get("sfx/winsfx.ogg");
				sound.play();
			}
			
			FuseboxxSingleton.getInstance().trackEvent("DOUBLE_WIN", "", "");

		} else {
			if (PlayerPrefs.getInstance().getSetting().sound) {
				Sound sound = Assets.getInstance().get("sfx/b2_loss.wav");
				sound.play();
			}
			
			// A loss clears the prize and the slot machine's win, takes the staked amount from
			// credits, saves the player and ends the screen after the pause.
			winPrize = 0;
			PlayerPrefs.getInstance().getSlotMachineStatus().setWinTotal(0);
			Player player = PlayerPrefs.getInstance().getPlayer();
			int credits = player.credits;
			player.credits -= inputNum;
			PlayerPrefs.getInstance().savePlayer();
			// With isLose set, the pause that starts below ends the screen instead of dealing
			// again.
			isLose = true;
		}

		// Both outcomes start a pause: the revealed digits stay on screen for BREAK_TIME seconds
		// and further clicks are ignored.
		isBreak = true;
	}

	private void showAllChoices() {
		// The loop starts at 1 to skip the dealer's digit and writes each value into button i - 1.
		for (int i = 1; i < playerChoices.length; i++) {
			playerChoicesTexts[i - 1].setText("" + playerChoices[i]);
		}
	}

	/**
	 * Generates a font for the screen
	 * 
	 * @param text characters that appear on screen
	 * @param size of the font
	 * @return the generated font
	 */
	public BitmapFont getFont(String text, int size) {
		BitmapFont font = Assets.getInstance().generateFont(size, text);

		return font;
	}

	public DisplayText createText(String key, int size, Color color) {
		// A null color falls back to white. The text is returned without a parent, so the caller
		// must add it somewhere.
		Color textColor = (color == null) ? Color.WHITE : color;
		String value = Assets.getInstance().getString(key);
		BitmapFont font = getFont(value, size);
		font.setColor(textColor);
		DisplayText text = new DisplayText(value, font);

		return text;
	}
	
	/**
	 * Looks up the string by key, adds it to display and centres it horizontally at height y.
	 * Unlike the public overload, a null color leaves the font's own color.
	 */
	private DisplayText createText(DisplayObject display, String name, int y, int size, Color color) {
		String value = Assets.getInstance().getString(name);

		BitmapFont font = Assets.getInstance().generateFont(size, value);

		if (color != null) {
			font.setColor(color);
		}

		DisplayText textDisplay = new DisplayText(value, font);

		textDisplay.setAlignment(Align.center);
		// Centring example: a display 700 wide and a text 300 wide put the text at x 200.
		textDisplay.setPosition((display.getWidth() - textDisplay.getWidth())
				/ 2f, y);

		display.addActor(textDisplay);

		return textDisplay;
	}

	/**
	 * text is a string key passed on to createText and drawn at textY inside the placed image in
	 * the tutorial brown. scale applies to the image actor.
	 */
	private void placeDisplay(DisplayObject parent, String atlasName,
			String name, String text, float scale, int x, int y, int textSize,
			int textY) {
		TextureAtlas atlas = Assets.getInstance().get(atlasName);

		TextureRegion region = atlas.findRegion(name);
		DisplayObject display = new DisplayObject(region);

		display.setScale(scale);
		display.setPosition(x, y);

		if (text != null) {
			createText(display, text, textY, textSize,
					new Color(.64f, .38f, .16f, 1f));
		}

		parent.addActor(display);
	}

}
