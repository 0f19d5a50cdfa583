/*
 * Adds a coarse playback state to MediaPositionProvider and declares a listener for state changes
 * that also reports whether the user caused them.
 */
package ru.valvonex.player.session;

import ru.valvonex.player.adapter.MediaPositionProvider;

/**
 * Информация о проигрывании
 */
public interface PlaybackInfoProvider extends MediaPositionProvider {
    /**
     * Состояния проигрывания
     */
    enum PlaybackState {
        /**
         * PlaybackWatcher shows its loader and skips the tick while in this state, unless the
         * session is IMA.
         */
        IDLE,
        PREPARING,
        PREPARED_AND_WAIT_FOR_SPLASH_HIDE,
        STARTED,
        PAUSED,
        STOPPED,
        ERROR
    }

    interface OnPlaybackStateChangedListener {
        void onPlaybackStateChanged(PlaybackState playbackState, boolean fromUser);
    }

    /**
     * Информация о текущем состоянии проигрывания
     * @return состояние
     */
    PlaybackState getPlaybackState();
}
