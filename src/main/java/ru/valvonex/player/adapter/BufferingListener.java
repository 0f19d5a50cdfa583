/*
 * Callback pair signalling when buffering starts and when it ends.
 */
package ru.valvonex.player.adapter;

public interface BufferingListener {
    void onBufferingStart();

    void onBufferingEnd();
}
