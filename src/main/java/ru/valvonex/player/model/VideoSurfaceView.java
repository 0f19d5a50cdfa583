/*
 * SurfaceView that, once given the video's width-to-height ratio, shrinks its measured width or
 * height so its shape matches the video.
 */
package ru.valvonex.player.model;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Задает соотношение сторон ленты
 */
public class VideoSurfaceView extends SurfaceView {
    private float mVideoAspectRatio;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setVideoWidthHeightRatio(float aspectRatio) {
        // Ratio changes under 0.001 are ignored, so repeating the same value triggers no extra
        // layout pass.
        if (Math.abs(mVideoAspectRatio - aspectRatio) > 0.001f) {
            mVideoAspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mVideoAspectRatio != 0f && height > 0) {
            float viewAspectRatio = width / (float) height;
            if (viewAspectRatio > 0) {
                // Example: a 1000x1000 view with ratio 16/9 gives a deformation of about 0.78, so
                // height becomes 562; a 2000x1000 view gives about -0.11, so width becomes 1777; a
                // deformation within 1%, or a ratio of 0, keeps super's size.
                float aspectDeformation = mVideoAspectRatio / viewAspectRatio - 1;
                if (aspectDeformation > .01f) {
                    height = (int) (width / mVideoAspectRatio);
                } else if (aspectDeformation < -.01f) {
                    width = (int) (height * mVideoAspectRatio);
                }
            }
        }
        setMeasuredDimension(width, height);
    }
}
