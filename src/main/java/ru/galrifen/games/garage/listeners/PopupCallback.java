/*
 * Single-method callback interface whose closed() hook takes no arguments and returns nothing.
 */
package ru.galrifen.games.garage.listeners;

public interface PopupCallback {
    void closed();
}
