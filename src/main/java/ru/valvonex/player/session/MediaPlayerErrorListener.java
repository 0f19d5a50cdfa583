/*
 * Receives a PlayerError reported by the media player.
 */
package ru.valvonex.player.session;

import ru.valvonex.player.error.PlayerError;

public interface MediaPlayerErrorListener {
    void onMediaPlayerError(PlayerError playerError);
}
