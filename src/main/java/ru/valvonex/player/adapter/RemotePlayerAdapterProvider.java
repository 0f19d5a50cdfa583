package ru.valvonex.player.adapter;

/**
 * Marker interface for providers of adapters that play videos on remote devices
 */
public interface RemotePlayerAdapterProvider {
}
