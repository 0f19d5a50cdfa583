/*
 * Receives error events with custom packet parameters, an info string and a reporting flag.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.valvonex.player.error.PlayerError;

public interface OnEventErrorListener {
    void onEventError(@NonNull final PlayerError error, final Map<String, String> packetCustomParams, final String info, final boolean reportToSentry);
}
