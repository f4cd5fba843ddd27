/*
 * Holds the sound toggle in memory only, starting on.
 */
package ru.galrifen.games.garage.pref;

public class Setting {
    public boolean sound = true;
}
