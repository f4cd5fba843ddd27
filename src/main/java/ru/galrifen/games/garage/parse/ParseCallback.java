/*
 * Completion callback; OfflineParse.loginToFacebook calls done() once the local player exists.
 */
package ru.galrifen.games.garage.parse;

public interface ParseCallback {
    void done();
}
