/*
 * Notified with whether playback is now playing after a change.
 */
package ru.valvonex.player.session;

public interface OnPlayStateChangedListener {

    void onPlayStateChangedListener(boolean isPlaying);
}
