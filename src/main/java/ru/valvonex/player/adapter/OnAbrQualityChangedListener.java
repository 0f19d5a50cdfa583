/*
 * Callback for an adaptive quality change, with a position and a bitrate flag.
 */
package ru.valvonex.player.adapter;

public interface OnAbrQualityChangedListener {
    void onAbrQualityChanged(int position, boolean trackBitrate);
}
