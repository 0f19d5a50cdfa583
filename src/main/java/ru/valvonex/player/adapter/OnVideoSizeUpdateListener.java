/*
 * Callback that receives the updated video width and height.
 */
package ru.valvonex.player.adapter;

public interface OnVideoSizeUpdateListener {
    void onVideoSizeUpdate(int videoWidth, int videoHeight);
}
