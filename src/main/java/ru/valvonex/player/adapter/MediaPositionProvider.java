/*
 * Reports the current playback position and the total duration, in milliseconds.
 */
package ru.valvonex.player.adapter;

public interface MediaPositionProvider {
    int getCurrentPositionMs();
    int getDurationMs();
}
