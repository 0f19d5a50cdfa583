/*
 * Receives player errors: one call with the playback event returns a boolean, another takes silent
 * errors.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackEvent;

public interface OnErrorListener {
    boolean onError(@NonNull final PlayerError error, @NonNull final PlaybackEvent playbackEvent);

    void onSilentError(@NonNull final PlayerError error);
}
