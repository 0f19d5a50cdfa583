/*
 * Abstracts the view that video is rendered into, so the player can obtain a Surface, the inner
 * View and its parent, register surface-created and size callbacks, and keep a video gravity
 * whatever the view type.
 */
package ru.valvonex.player.model;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.VideoGravity;

public interface PlayerView {
    Surface getSurface();

    View getInnerView();

    ViewGroup getParent();

    void addCallBack(PlayerViewListener playerViewListener);

    interface PlayerViewListener {
        void surfaceCreated();

        void surfaceChanged(int width, int height);
    }

    VideoGravity getVideoGravity();

    void setVideoGravity(VideoGravity videoGravity);

    SurfaceHolder getHolder();

    boolean isSurfaceView();
}
