/*
 * Notified with resume position, duration and user-action flag when playback starts.
 */
package ru.valvonex.player.session;

public interface OnPlaybackStartedListener {
    void onPlaybackStarted(int resumePosition, int duration, boolean isUserAction);
}
