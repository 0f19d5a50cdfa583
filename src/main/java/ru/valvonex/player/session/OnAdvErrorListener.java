/*
 * Notified with the ad's name when an ad error occurs.
 */
package ru.valvonex.player.session;

public interface OnAdvErrorListener {
    void onAdvError(String advName);
}
