/*
 * Callback invoked with no arguments when playback completes.
 */
package ru.valvonex.player.adapter;

public interface OnCompletionListener {
    void onCompletion();
}
