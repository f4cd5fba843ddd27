/*
 * Callback receiving a list of Slot objects together with a column index.
 */
package ru.galrifen.games.garage.listeners;

import java.util.ArrayList;

import ru.galrifen.games.garage.display.objects.Slot;

public interface SlotListener {

    void AddSlotToCol(ArrayList<Slot> slotsToReplace, int col);
}
