/*
 * Callback for buffering progress as a percentage, with the session stage and a streaming flag.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.player.session.SessionStage;

public interface OnBufferingUpdateListener {
    void onBufferingUpdate(int percentage, SessionStage stage, boolean isStreaming);
}
