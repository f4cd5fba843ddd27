/*
 * Single-method listener interface whose spinEnded() hook takes no arguments and returns nothing.
 */
package ru.galrifen.games.garage.listeners;

public interface SlotMachineListener {
    void spinEnded();
}
