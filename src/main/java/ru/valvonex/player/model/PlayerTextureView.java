/*
 * Adapts a TextureView to the PlayerView interface. getSurface hands out a Surface built on the
 * view's SurfaceTexture, and addCallBack forwards texture availability and size changes to a
 * PlayerViewListener. The video gravity is only stored here for callers to read back. With no
 * SurfaceHolder, getHolder returns null and isSurfaceView returns false, which lets callers tell
 * this wrapper from a SurfaceView-based one.
 */
package ru.valvonex.player.model;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.VideoGravity;

public class PlayerTextureView implements PlayerView {
    private final TextureView mTextureView;
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    private VideoGravity mVideoGravity;

    /**
     * Protected, so instances come from this package, as PlayerViewFactory does, or from
     * subclasses; gravity starts as NO_GRAVITY.
     */
    protected PlayerTextureView(final TextureView textureView) {
        mTextureView = textureView;
        mVideoGravity = VideoGravity.NO_GRAVITY;
    }

    /**
     * The Surface is cached and rebuilt when the view has a new SurfaceTexture; while the view
     * has none (detached), the cached one is kept. If it is built before the texture becomes
     * available, it wraps whatever getSurfaceTexture returned at that moment.
     */
    @Override
    public Surface getSurface() {
        final SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        if (mSurface != null && (surfaceTexture == null || mSurfaceTexture == surfaceTexture)) {
            return mSurface;
        } else {
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(surfaceTexture);
            return mSurface;
        }

    }

    @Override
    public View getInnerView() {
        return mTextureView;
    }

    @Override
    public ViewGroup getParent() {
        return (ViewGroup) mTextureView.getParent();
    }

    @Override
    public void addCallBack(final PlayerViewListener playerViewListener) {
        // TextureView holds a single SurfaceTextureListener, so a later addCallBack replaces the
        // earlier listener instead of adding a second one.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                playerViewListener.surfaceCreated();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                playerViewListener.surfaceChanged(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture on
                // destruction, which leaves its release to the app; the PlayerViewListener gets no
                // destroy notification.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public VideoGravity getVideoGravity() {
        return mVideoGravity;
    }

    @Override
    public void setVideoGravity(VideoGravity videoGravity) {
        mVideoGravity = videoGravity;
    }

    @Override
    public SurfaceHolder getHolder() {
        return null;
    }

    @Override
    public boolean isSurfaceView() {
        return false;
    }
}
