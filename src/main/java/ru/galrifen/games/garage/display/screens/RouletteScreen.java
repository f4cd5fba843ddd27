/*
 * Runs a bonus roulette around a mini slot machine: a ring of 26 items (22 dogs and 4 exits) is
 * lit one at a time while the slot machine spins, and the lit item decides the outcome when the
 * machine reports the end of its spin through spinEnded. Control flows from a two-second countdown
 * in update to spin(), then to the per-frame stepping of the highlight, then to spinEnded, which
 * scores the round and restarts the countdown. The flags isCountDown, spinning and isExiting, the
 * shared time accumulator and selectedIndex decide which branch of update runs. Landing on an exit
 * ends the bonus once the next countdown finishes, and the accumulated totalWin is added to the
 * player's credits.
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

import ru.galrifen.games.garage.display.objects.MiniSlotMachineDisplay;
import ru.galrifen.games.garage.display.objects.RouletteItem;
import ru.galrifen.games.garage.display.objects.RouletteItem.Item;
import ru.galrifen.games.garage.display.objects.Slot;
import ru.galrifen.games.garage.display.objects.TutorialPopup;
import ru.galrifen.games.garage.fuseboxx.FuseboxxSingleton;
import ru.galrifen.games.garage.leaderboard.Achievement;
import ru.galrifen.games.garage.leaderboard.LeaderboardSingleton;
import ru.galrifen.games.garage.listeners.PopupCallback;
import ru.galrifen.games.garage.listeners.SlotMachineListener;
import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.Player;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.pref.SavePrefs;
import ru.galrifen.games.garage.pref.SlotMachineStatus;
import ru.galrifen.games.garage.utils.Assets;
import ru.galrifen.games.garage.utils.Config;

public class RouletteScreen extends DisplayScreen implements SlotMachineListener {
	private Sound spinSound;
	/**
	 * Seconds the highlight rests on one roulette item before it moves to the next one.
	 */
	public static final float selectedDuration = 0.1f;
	/**
	 * Seconds to wait before each spin starts, and before leaving the screen after an exit item is
	 * hit.
	 */
	public static final float startingCountDown = 2f;

	private MiniSlotMachineDisplay slotMachine;
	private ArrayList<RouletteItem> rouletteItems;
	private ImageTextButton exitButton;
	private BitmapFont prizeValueFont;

	/**
	 * Index into rouletteItems of the lit item, always between 0 and size minus one.
	 */
	private int selectedIndex;
	/**
	 * Shared by the countdown and the stepping, and reset to 0 by spinEnded and after each step.
	 */
	private float time;
	/**
	 * Sum of every round's win on this screen, shown in the bet bar and credited only when the
	 * screen is left.
	 */
	private int totalWin;
	/**
	 * Counts losing dog rounds over the whole screen; it is never reset after a win.
	 */
	private int forceExitCount;
	private boolean spinning;
	/**
	 * Set when a spin stops on an exit, so the next finished countdown leaves the screen instead
	 * of spinning.
	 */
	private boolean isExiting;
	private boolean isCountDown;

	public RouletteScreen() {
		super(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);

		LeaderboardSingleton.getInstance().wakeupScreen();

		TextureAtlas atlas = Assets.getInstance().get("gfx/roulette.pack");
		TextureAtlas atlas2 = Assets.getInstance().get("gfx/slotmachine.pack");
		TextureAtlas atlas3 = Assets.getInstance().get("gfx/buttons.pack");

		TextureRegion bg = atlas.findRegion("roulettebg");
		TextureRegion dog1 = atlas.findRegion("dog1");
		TextureRegion dog1b = atlas.findRegion("dog1b");
		TextureRegion dog2 = atlas.findRegion("dog2");
		TextureRegion dog2b = atlas.findRegion("dog2b");
		TextureRegion dog3 = atlas.findRegion("dog3");
		TextureRegion dog3b = atlas.findRegion("dog3b");
		TextureRegion dog4 = atlas.findRegion("dog4");
		TextureRegion dog4b = atlas.findRegion("dog4b");
		TextureRegion dog5 = atlas.findRegion("dog5");
		TextureRegion dog5b = atlas.findRegion("dog5b");
		TextureRegion dog6 = atlas.findRegion("dog6");
		TextureRegion dog6b = atlas.findRegion("dog6b");
		TextureRegion exit = atlas.findRegion("exit");
		TextureRegion exitB = atlas.findRegion("exitb");

		TextureRegion btnExit = atlas3.findRegion("b5");
		TextureRegion exitPressed = atlas3.findRegion("b5pressed");
		TextureRegion btnExitB = atlas3.findRegion("b5disabled");

		TextureRegion totalBetBar = atlas2.findRegion("gamebarBottom");

		slotMachine = new MiniSlotMachineDisplay(this);
		this.addActor(slotMachine);

		DisplayObject bgDisplay = new DisplayObject(bg);
		this.addActor(bgDisplay);

		DisplayObject betBarDisplayObject = new DisplayObject(totalBetBar);
		betBarDisplayObject.setPosition(0, 891);
		this.addActor(betBarDisplayObject);

		// values shown in the bet bar
		String digits = "0123456789";
		BitmapFont font = getFont(digits, 40);

		final DisplayText lineText = new DisplayText("00", font);
		lineText.setPosition(734, 23);
		lineText.setAlignment(Align.right);
		// An action that returns false is never finished, so the label is refreshed from the saved
		// slot machine status on every frame.
		lineText.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance().getSlotMachineStatus();
				lineText.setText(slotMachineStatus.getLine() + "");
				return false;
			}
		});
		betBarDisplayObject.addActor(lineText);

		final DisplayText winText = new DisplayText("000000", font);
		winText.setPosition(447, 23);
		winText.setAlignment(Align.right);
		betBarDisplayObject.addActor(winText);
		winText.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				winText.setText(totalWin + "");
				return false;
			}
		});

		final DisplayText totalBetText = new DisplayText("0000", font);
		totalBetText.setPosition(222, 23);
		totalBetText.setAlignment(Align.right);
		totalBetText.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				SlotMachineStatus slotMachineStatus = PlayerPrefs.getInstance().getSlotMachineStatus();
				totalBetText.setText(slotMachineStatus.getTotalBet() + "");
				return false;
			}
		});
		betBarDisplayObject.addActor(totalBetText);

		// add all the items in the roulette

		rouletteItems = new ArrayList<RouletteItem>();

		// top row
		addRouletteItem(exit, exitB, 21, 842, Item.EXIT);
		// Items are stored in the order they are added, which runs clockwise around the board, so
		// incrementing selectedIndex walks the ring.
		addRouletteItem(dog1, dog1b, 114, 813, Item.DOG1);
		addRouletteItem(dog2, dog2b, 215, 814, Item.DOG2);
		addRouletteItem(dog3, dog3b, 324, 809, Item.DOG3);
		addRouletteItem(dog4, dog4b, 426, 805, Item.DOG4);
		addRouletteItem(dog5, dog5b, 514, 809, Item.DOG5);
		addRouletteItem(dog6, dog6b, 613, 807, Item.DOG6);

		// right column
		addRouletteItem(exit, exitB, 703, 825, Item.EXIT);
		addRouletteItem(dog5, dog5b, 691, 747, Item.DOG5);
		addRouletteItem(dog4, dog4b, 701, 667, Item.DOG4);
		addRouletteItem(dog3, dog3b, 699, 592, Item.DOG3);
		addRouletteItem(dog2, dog2b, 705, 507, Item.DOG2);
		addRouletteItem(dog1, dog1b, 704, 441, Item.DOG1);

		// bottom row
		addRouletteItem(exit, exitB, 702, 400, Item.EXIT);
		addRouletteItem(dog6, dog6b, 613, 395, Item.DOG6);
		addRouletteItem(dog5, dog5b, 514, 395, Item.DOG5);
		addRouletteItem(dog4, dog4b, 426, 395, Item.DOG4);
		addRouletteItem(dog3, dog3b, 324, 395, Item.DOG3);
		addRouletteItem(dog2, dog2b, 215, 395, Item.DOG2);
		addRouletteItem(dog1, dog1b, 114, 395, Item.DOG1);
		addRouletteItem(exit, exitB, 21, 395, Item.EXIT);

		// left column
		addRouletteItem(dog2, dog2b, 21, 441, Item.DOG2);
		addRouletteItem(dog3, dog3b, 21, 517, Item.DOG3);
		addRouletteItem(dog4, dog4b, 21, 592, Item.DOG4);
		addRouletteItem(dog5, dog5b, 21, 667, Item.DOG5);
		addRouletteItem(dog6, dog6b, 21, 747, Item.DOG6);

		// add the exit button!
		String buttonText = Assets.getInstance().getString("roulette exit button text");
		exitButton = new ImageTextButton(btnExit, exitPressed, btnExitB, buttonText);
		exitButton.setFont(getFont(buttonText, 50));
		exitButton.setPosition(72, 209);
		// A manual exit clears the stored win total, credits this screen's totalWin and returns to
		// the slot machine.
		exitButton.setClickedListener(new ActorClickListener() {

			@Override
			public void clicked(DisplayObject object) {

				PlayerPrefs.getInstance().getSlotMachineStatus().setWinTotal(0);

				saveBonusCredits();

				ScreenManager.getInstance().setScreen(SlotMachineScreen.class);
				LeaderboardSingleton.getInstance().releaseScreen();
			}
		});
		this.addActor(exitButton);

		// helper texts
		DisplayText totalBetLabel = createText("roulette total bet text", 25, null);
		totalBetLabel.setPosition(16, 30);
		betBarDisplayObject.addActor(totalBetLabel);

		DisplayText winLabel = createText("roulette win text", 25, null);
		winLabel.setPosition(345, 30);
		betBarDisplayObject.addActor(winLabel);

		DisplayText linesLabel = createText("roulette lines text", 25, null);
		linesLabel.setPosition(604, 30);
		betBarDisplayObject.addActor(linesLabel);

		// The font is built only for these glyphs, so it can draw only digit strings.
		digits = "1234567890";
		prizeValueFont = getFont(digits, 40);
		prizeValueFont.setColor(0.66f, 0.34f, 0.67f, 1f);

		// start the roulette
		selectedIndex = (int) (Math.random() * rouletteItems.size());
		time = 0;

		// set defaults

		totalWin = 0;
		forceExitCount = 0;
		spinning = false;
		isExiting = false;
		isCountDown = false;

		slotMachine.setFirstSpin();
		slotMachine.setRouletteScreen(this);

		Player player = PlayerPrefs.getInstance().getPlayer();

		FuseboxxSingleton.getInstance().trackEvent("BONUS_GAME", "", "");
		if (player.isFirstBonus) {
			player.isFirstBonus = false;
			FuseboxxSingleton.getInstance().trackEvent("FIRST_BONUS", "", "");
			PlayerPrefs.getInstance().savePlayer();
		}

		// On the first visit the countdown waits until the tutorial popup is closed, and the flag
		// is cleared so that the popup appears only once.
		if (SavePrefs.getPrefs("ROULETTE_TUTORIAL")) {
			createPopup(new PopupCallback() {

				@Override
				public void closed() {
					isCountDown = true;
					FuseboxxSingleton.getInstance().trackEvent("BONUS_SCREEN_TUTORIAL_BUTTON", "", "");
				}
			});

			SavePrefs.setPrefs("ROULETTE_TUTORIAL", false);

		} else {
			isCountDown = true;
		}
	}

	private void createPopup(PopupCallback popupCallback) {
		TutorialPopup popup = new TutorialPopup(popupCallback);
		Color color = new Color(0.64f, 0.38f, 0.16f, 1f);
		// Centres the tutorial text at height 475 inside the popup.
		createText(popup, "roulette tutorial text", 475, 30, color);

		addActor(popup);
		popup.pop();
	}

	/**
	 * Credits are changed and saved only for a positive totalWin, so leaving after zero wins
	 * writes nothing.
	 */
	protected void saveBonusCredits() {

		if (totalWin > 0) {
			PlayerPrefs.getInstance().getPlayer().credits += totalWin;
			PlayerPrefs.getInstance().savePlayer();
			FuseboxxSingleton.getInstance().trackEvent("BONUS_AMOUNT", "WIN_AMOUNT", totalWin + "");
		}
	}

	private RouletteItem addRouletteItem(TextureRegion selected, TextureRegion notSelected, float x, float y, Item type) {
		RouletteItem item = new RouletteItem(selected, notSelected, type);
		item.setPosition(x, y);
		addActor(item);
		rouletteItems.add(item);
		return item;
	}

	/**
	 * Must run before spinEnded, which stops the sound loaded here.
	 */
	public void spin() {
		spinning = true;
		rouletteItems.get(selectedIndex).setSelected();
		slotMachine.spin();

		spinSound = Assets.getInstance().get("sfx/rotate.wav");
		spinSound.loop();

		// Keeps the exit button disabled for the whole spin, until spinEnded enables it again.
		exitButton.disabled();
	}

	@Override
	protected void update(float delta) {

		if (isCountDown) {
			time += delta;
			// time is not reset when the spin starts, so it is still at least 2 when the spinning
			// block below runs in the same frame, and the first step happens at once.
			if (time >= startingCountDown) {
				isCountDown = false;

				if (isExiting) {
					saveBonusCredits();
					ScreenManager.getInstance().setScreen(SlotMachineScreen.class);
					LeaderboardSingleton.getInstance().releaseScreen();

				} else {
					spin();
				}
			}
		}

		if (spinning) {

			time += delta;
			if (time >= selectedDuration) {
				time = 0;
				rouletteItems.get(selectedIndex).setNormal();
				selectedIndex++;
				// Wraps from the last item (index 25) back to the first, so the highlight keeps
				// circling until the slot machine stops.
				if (selectedIndex >= rouletteItems.size()) {
					selectedIndex = 0;
				}
				rouletteItems.get(selectedIndex).setSelected();
				playStepSound();
			}
		}

		super.update(delta);
	}

	private void playStepSound() {
		Sound sound = Assets.getInstance().get("sfx/b1_step.wav");
		sound.play();
	}

	/**
	 * Called by the slot machine when its reels stop; it ends the stepping, starts a new countdown
	 * and scores the lit item.
	 */
	@Override
	public void spinEnded() {

		spinSound.stop();

		spinning = false;
		// With time at 0 the next spin, or the exit, follows two seconds later.
		isCountDown = true;
		time = 0;
		exitButton.enabled();

		RouletteItem item = rouletteItems.get(selectedIndex);

		if (item.item != Item.EXIT) {

			int win = 0;
			int matchNumber = 0;
			ArrayList<Slot> items = slotMachine.getSlotItems();

			// Each matching slot adds the match count times 100 and shows the running total on
			// that slot, so three matches show 100, 300 and 600 and win 600 in all.
			for (int i = 0; i < items.size(); i++) {
				Slot slot = items.get(i);
				if (item.item == slot.item) {
					matchNumber++;
					win += (matchNumber) * 100;
					DisplayText text = new DisplayText(win + "", prizeValueFont);
					// Centres the label horizontally and places it 10 pixels below the top edge of
					// the slot.
					text.setPosition((slot.getWidth() - text.getWidth()) / 2f, slot.getHeight() - text.getHeight() - 10);
					slot.addActor(text);
				}
			}

			if (win > 0) {
				if (ParseSingleton.getInstance().isLoginToGooglePlus()) {
					LeaderboardSingleton.getInstance().unlockAchievement(Achievement.BIG_SNACKS_BIG_PRIZES);
				}
				// Only the win sound checks the sound setting; the step and spin sounds play
				// without it.
				if (PlayerPrefs.getInstance().getSetting().sound) {
					Sound sound = Assets.getInstance().get("sfx/winsfx.ogg");
					sound.play();
				}

				FuseboxxSingleton.getInstance().trackEvent("BONUS_WIN", "", "");
			} else {
				forceExitCount++;
				// After the third losing dog round in total, not only in a row, the slot machine's
				// forceExit flag is set.
				if (forceExitCount >= 3) {
					slotMachine.forceExit = true;
				}
			}

			totalWin += win;

		} else {
			isExiting = true;
		}
	}

	/**
	 * Generates a font of the given size that holds only the characters in glyphs, so text it
	 * draws must use those characters.
	 */
	public BitmapFont getFont(String glyphs, int size) {
		return Assets.getInstance().generateFont(size, glyphs);
	}

	/**
	 * Loads the localized string for key and builds a font from that string's own characters,
	 * white when color is null; the caller positions and adds the text.
	 */
	public DisplayText createText(String key, int size, Color color) {
		if (color == null) {
			color = Color.WHITE;
		}

		String label = Assets.getInstance().getString(key);
		BitmapFont font = getFont(label, size);
		font.setColor(color);

		DisplayText text = new DisplayText(label, font);

		return text;
	}

	/**
	 * Builds localized text inside display, centred horizontally at height y, and leaves the
	 * font's colour unchanged when color is null.
	 */
	private DisplayText createText(DisplayObject display, String name, int y, int size, Color color) {
		String label = Assets.getInstance().getString(name);

		BitmapFont font = Assets.getInstance().generateFont(size, label);
		if (color != null) {
			font.setColor(color);
		}

		DisplayText textDisplay = new DisplayText(label, font);
		textDisplay.setAlignment(Align.center);
		textDisplay.setPosition((display.getWidth() - textDisplay.getWidth()) / 2f, y);
		display.addActor(textDisplay);

		return textDisplay;
	}

	/**
	 * Returns the item now lit, which is the one that spinEnded scores.
	 */
	public RouletteItem getCurrentItem() {
		return rouletteItems.get(selectedIndex);
	}

}
