/*
 * Contract for a controllable video player. It covers playback control and seeking, duration and
 * position queries, and quality and localization selection, plus hooks that an activity calls on
 * lifecycle and configuration changes.
 */
package ru.valvonex.sdk.player;

import androidx.annotation.NonNull;

public interface IviPlayer {
    void release();

    void resume();

    void pause();

    void seekTo(int position);

    void fastForward();

    void rewind();

    int getDuration();

    int getCurrentPosition();

    State getState();

    IviPlayerQuality getCurrentQuality();

    IviPlayerLocalization getCurrentLocalization();

    boolean setCurrentQuality(@NonNull IviPlayerQuality quality);

    void configurationChanged();

    void onActivityResume();

    void onActivityStart();

    void onActivityStop();

    void onActivityPause();

    void start(int startFrom);

    /**
     * Coarse playback states returned by getState.
     */
    enum State {STOPPED, PREPARING, PLAYING, PAUSED}
}
