/*
 * Callback that delivers one piece of timed text as a CharSequence.
 */
package ru.valvonex.player.adapter;

public interface OnTimedTextListener {
    void onTimedText(CharSequence text);
}
