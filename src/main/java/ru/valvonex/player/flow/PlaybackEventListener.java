/*
 * Callback interface that hands each PlaybackEvent to one handler method.
 */
package ru.valvonex.player.flow;

import ru.valvonex.player.model.PlaybackEvent;

public interface PlaybackEventListener {
    void onPlaybackEvent(PlaybackEvent event);
}
