/*
 * Wraps a VideoSurfaceView as a PlayerView, handing out its holder and surface and placing it
 * inside its parent through FrameLayout gravity. The gravity value is kept in a field and pushed
 * into the view's layout params each time it is set.
 */
package ru.valvonex.player.model;

import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.valvonex.player.adapter.VideoGravity;

public class PlayerSurfaceView implements PlayerView {

    private final VideoSurfaceView mSurfaceView;
    private VideoGravity mVideoGravity;

    /**
     * The constructor is protected, so instances come from this package or from subclasses; the
     * gravity starts as NO_GRAVITY without touching the layout params.
     */
    protected PlayerSurfaceView(VideoSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mVideoGravity = VideoGravity.NO_GRAVITY;
    }

    @Override
    public Surface getSurface() {
        return getHolder().getSurface();
    }

    @Override
    public SurfaceHolder getHolder() {
        // Returns null when the wrapper was built with a null view; getSurface() dereferences this
        // result directly, so it needs a non-null view.
        return mSurfaceView == null ? null : mSurfaceView.getHolder();
    }

    @Override
    public void addCallBack(PlayerViewListener listener) {

    }

    @Override
    public boolean isSurfaceView() {
        return true;
    }

    @Override
    public View getInnerView() {
        return mSurfaceView;
    }

    @Override
    public ViewGroup getParent() {
        return (ViewGroup) mSurfaceView.getParent();
    }

    @Override
    public VideoGravity getVideoGravity() {
        return mVideoGravity;
    }

    @Override
    public void setVideoGravity(VideoGravity videoGravity) {
        // The field is updated before the params check, so getVideoGravity() reports the new value
        // even when the view has no layout params yet and nothing is applied.
        mVideoGravity = videoGravity;
        // Assumes FrameLayout params; a view whose params are of another type makes this cast
        // throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getInnerView().getLayoutParams();

        if (params == null)
            return;

        // Every branch reapplies the params with setLayoutParams(). The default branch, which
        // covers NO_GRAVITY and any other value, maps to CENTER.
        switch (mVideoGravity) {
            case TOP:
                params.gravity = Gravity.TOP;
                getInnerView().setLayoutParams(params);
                break;
            case BOTTOM:
                params.gravity = Gravity.BOTTOM;
                getInnerView().setLayoutParams(params);
                break;
            default:
                params.gravity = Gravity.CENTER;
                getInnerView().setLayoutParams(params);
                break;
        }
    }
}
