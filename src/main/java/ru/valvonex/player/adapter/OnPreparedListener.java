/*
 * Callback invoked with no arguments once the player is prepared.
 */
package ru.valvonex.player.adapter;

public interface OnPreparedListener {
    void onPrepared();
}
