/*
 * Listener for play, pause, resume and stop, each with a position; play adds a media file id and
 * stop a by-user flag.
 */
package ru.valvonex.player.adapter;

public interface PlaybackListener {
    void onPlay(int mediaFileId, int position);
    void onPause(int position);
    void onResume(int position);
    void onStop(int position, boolean byUser);
}
