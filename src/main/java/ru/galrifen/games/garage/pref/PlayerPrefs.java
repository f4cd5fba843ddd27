/*
 * Lazily created single holder of the in-memory slot machine state and sound setting; the Player
 * is not cached here but fetched from ParseSingleton on each call and saved back through it.
 */
package ru.galrifen.games.garage.pref;

import com.game.framework.utils.L;

import ru.galrifen.games.garage.parse.ParseSingleton;
import ru.galrifen.games.garage.parse.model.Player;

public class PlayerPrefs {

    private static PlayerPrefs instance;
    private SlotMachineStatus slotMachineStatus;
    private Setting setting;

    public static PlayerPrefs getInstance() {
        if (instance == null) {
            instance = new PlayerPrefs();
        }
        return instance;
    }

    private PlayerPrefs() {
        slotMachineStatus = new SlotMachineStatus();
        setting = new Setting();
    }

    public SlotMachineStatus getSlotMachineStatus() {
        return slotMachineStatus;
    }

    public Player getPlayer() {
        return ParseSingleton.getInstance().getPlayer();
    }

    public void savePlayer() {
        // Saves whatever Player ParseSingleton returns at this moment; the log line runs only once
        // savePlayer has returned.
        ParseSingleton.getInstance().savePlayer(getPlayer());
        L.wtf("saving player...");
    }

    public Setting getSetting() {
        return setting;
    }
}
