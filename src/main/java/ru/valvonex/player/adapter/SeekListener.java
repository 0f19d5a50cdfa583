/*
 * Listener told when a seek starts and when it completes, each time with the seek time.
 */
package ru.valvonex.player.adapter;

public interface SeekListener {

    void onSeekStart(int seekTime);
    void onSeekComplete(int seekTime);
}
