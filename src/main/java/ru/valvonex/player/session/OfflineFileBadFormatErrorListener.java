/*
 * Receives a PlayerError reported for an offline file's bad format.
 */
package ru.valvonex.player.session;

import ru.valvonex.player.error.PlayerError;

public interface OfflineFileBadFormatErrorListener {
    void onOfflineFileBadFormatError(PlayerError playerError);
}
