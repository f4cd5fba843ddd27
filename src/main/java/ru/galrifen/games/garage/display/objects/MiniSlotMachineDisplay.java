/*
 * Animates three slot reels of three slots each and reports to the SlotMachineListener when the
 * last reel stops. spin() starts all reels, and act() counts elapsed time and stops the reels in
 * turn once their Roulette thresholds pass. On a first spin the third reel waits until the
 * RouletteScreen's current item matches the first reel's middle slot, and under forceExit it waits
 * for EXIT. Slots call back through SlotListener to append new slots to their column.
 * setRouletteScreen must be called before either waiting case runs.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;

import java.util.ArrayList;

import ru.galrifen.games.garage.display.objects.RouletteItem.Item;
import ru.galrifen.games.garage.display.screens.RouletteScreen;
import ru.galrifen.games.garage.listeners.SlotListener;
import ru.galrifen.games.garage.listeners.SlotMachineListener;
import ru.galrifen.games.garage.pref.PlayerPrefs;
import ru.galrifen.games.garage.utils.Assets;

public class MiniSlotMachineDisplay extends DisplayObject implements SlotListener {

	/**
	 * Each list holds one reel's slots in the order they were added, starting at the bottom; index
	 * 1 is the middle row that act and getSlotItems read.
	 */
	private ArrayList<Slot> col1, col2, col3;
	private Roulette rollete1, rollete2, rollete3;
	private boolean isRolling = false, firstSpin = false;

	private Slot targetSlot = null;
	/**
	 * When set, the third reel keeps rolling past its time until the screen's current item is
	 * EXIT, and this is cleared once that stop happens.
	 */
	public boolean forceExit = false;

	private float time;

	private RouletteScreen screen;

	private SlotMachineListener deck;

	public MiniSlotMachineDisplay(SlotMachineListener deck) {
		this.deck = deck;

		col1 = new ArrayList<Slot>();
		col2 = new ArrayList<Slot>();
		col3 = new ArrayList<Slot>();

		// Stop thresholds are seconds of elapsed spin time: reel 1 at 2, reel 2 at 4, reel 3 at 6
		// or later.
		rollete1 = new Roulette(2f);
		rollete2 = new Roulette(4f);
		rollete3 = new Roulette(6f);

		populateColumn(col1, rollete1, 171, 561);
		populateColumn(col2, rollete2, 336, 561);
		populateColumn(col3, rollete3, 496, 561);
	}

	private void populateColumn(ArrayList<Slot> col, Roulette roulette, int x, int y) {
		// Each slot's minY is this base y minus its own height, so a slot 150 high gets minY 411,
		// while the stacked positions climb 561, 711, 861.
		float minY = y;
		
		for (int i = 0; i < 3; i++) {
			Slot slot = generateRandomSlot();

			slot.minY = minY - slot.getHeight();
			slot.setPosition(x, y);
			slot.roulette = roulette;

			col.add(slot);
			addActor(slot);
			slot.slotList = col;
			slot.slotListener = this;

			y += slot.getHeight();
		}
	}

	private Slot generateRandomSlot() {
		Item item = Slot.randomEnum(Item.class);
		// EXIT is rerolled so the reels only show DOG1 to DOG6, and each DOGn uses atlas region
		// rn.
		while(item == Item.EXIT) {
			item = Slot.randomEnum(Item.class);
		}
		TextureRegion slotTexture = null;
		TextureAtlas atlas = Assets.getInstance().get("gfx/roulette.pack");
		TextureRegion rouletteSlotBG = atlas.findRegion("rouletteslot");

		switch (item) {
			case DOG1:
				slotTexture = atlas.findRegion("r1");
				break;
			case DOG2:
				slotTexture = atlas.findRegion("r2");
				break;
			case DOG3:
				slotTexture = atlas.findRegion("r3");
				break;
			case DOG4:
				slotTexture = atlas.findRegion("r4");
				break;
			case DOG5:
				slotTexture = atlas.findRegion("r5");
				break;
			case DOG6:
				slotTexture = atlas.findRegion("r6");
				break;
		}

		return new Slot(rouletteSlotBG, slotTexture, item);
	}

	@Override
	public void act(float delta) {
		if (isRolling) {
			// Time only builds up while rolling and is zeroed in the else branch, so each spin is
			// timed from its start.
			time += delta;

			if (time >= rollete1.time && rollete1.rolling) {
				rollete1.rolling = false;
				
				playStopSound();
				
				// The target is the first reel's middle slot at the moment that reel stops, and
				// the third reel later matches against it.
				if(firstSpin)
					targetSlot = col1.get(1);
			}

			if (time >= rollete2.time && rollete2.rolling) {
				rollete2.rolling = false;
				
				playStopSound();
			}

			// Once past its time, reel 3 is checked again on every frame until its stop condition
			// holds, and a first spin takes precedence over forceExit.
			if (time >= rollete3.time && rollete3.rolling) {
				if(firstSpin){
					if (screen.getCurrentItem().item == targetSlot.item) {
						rollete3.rolling = false;
						isRolling = false;
						
						playStopSound();
		
						deck.spinEnded();				
						firstSpin = false;
					} 
				} else if(forceExit) {
					if(screen.getCurrentItem().item == Item.EXIT) {
						rollete3.rolling = false;
						isRolling = false;
							
						playStopSound();
						deck.spinEnded();				
						forceExit = false;
					}
				} else {
					rollete3.rolling = false;
					isRolling = false;
					
					playStopSound();
	
					deck.spinEnded();				
				}
			}
		} else {
			time = 0f;
		}

		super.act(delta);
	}
	
	private void playStopSound() {
		if (PlayerPrefs.getInstance().getSetting().sound) {
			Sound sound = Assets.getInstance().get("sfx/stop.wav");
			sound.play();
		}
	}

	@Override
	public void AddSlotToCol(ArrayList<Slot> col, int reelNumber) {
		Slot lastSlot = col.get(col.size() - 1);
		Slot slot = generateRandomSlot();

		slot.minY = lastSlot.minY;
		slot.setPosition(lastSlot.getX(), lastSlot.getY() + slot.getWidth() - lastSlot.slotSpeed);
		slot.slotList = col;
		slot.slotListener = this;
		slot.roulette = lastSlot.roulette;

		col.add(slot);
		addActor(slot);
	}

	public void spin() {
		isRolling = true;

		rollete1.rolling = true;
		rollete2.rolling = true;
		rollete3.rolling = true;
	}

	public ArrayList<Slot> getSlotItems() {
		ArrayList<Slot> items = new ArrayList<Slot>();
		
		items.add(col1.get(1));
		items.add(col2.get(1));
		items.add(col3.get(1));
		
		return items;
	}

	public void setFirstSpin() {
		firstSpin = true;
	}
	
	public void setRouletteScreen(RouletteScreen screen) {
		this.screen = screen;
	}
}
