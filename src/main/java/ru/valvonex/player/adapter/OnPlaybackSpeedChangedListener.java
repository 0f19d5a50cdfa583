/*
 * Callback that receives the new playback speed as a float.
 */
package ru.valvonex.player.adapter;

public interface OnPlaybackSpeedChangedListener {
    void onPlaybackSpeedChange(float playbackSpeed);
}
