/*
 * Binds a media engine to a PlayerView's drawing surface and holds playback back until that
 * surface is usable. setPlayerView, the created/changed callbacks and the timeout run their work
 * as queued enque tasks. Each callback first copies mPlayerView and drops its surface work if the
 * view has since been replaced. startInner either plays at once or sets mStartAfterSurfaceReady,
 * and fireSurfaceReady later completes that start. When a surface is destroyed, fireAwaitSurface
 * waits up to five seconds and then forces readiness. Subclasses supply the engine calls:
 * updateSurface, start, pause, seek, buffering and the await hook.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.logging.L;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.VideoSurfaceView;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.ViewUtils;

public abstract class BaseSurfacedMediaAdapter extends BaseMediaAdapter {
    /**
     * Several methods copy this into a local first, so one call keeps working with a single
     * reference even if the field is reassigned meanwhile.
     */
    protected volatile PlayerView mPlayerView;
    /**
     * Set true by fireSurfaceReady and false by fireAwaitSurface; startInner and afterInitPlayer
     * check it before touching the surface.
     */
    private volatile boolean mIsSurfaceReady;
    private boolean mNeedToInvalidateSurface;
    /**
     * Set by pauseInner and cleared by init and uninitInner. If it is still set when a start runs,
     * the start resumes instead of playing from a position.
     */
    private volatile boolean mIsPaused;
    /**
     * Pending-start flag. startInner sets it when no ready surface exists, fireSurfaceReady
     * consumes it, and done clears it.
     */
    private volatile boolean mStartAfterSurfaceReady;
    /**
     * -1 - undefined
     */
    private volatile long mStartAwaitSurfaceMillis;
    /**
     * Position handed to processPlay when a start runs, whether immediately or after a deferred
     * wait.
     */
    private volatile int mStartAfterSurfaceReadyMsec;
    /**
     * Bounded log of surface callbacks, printed in the error when the five-second surface wait
     * expires.
     */
    private List<String> mCallsHistory = new ArrayList<>();
    /**
     * Only the SurfaceHolder callbacks update this. notifySurface reads it to avoid attaching a
     * surface that was already destroyed.
     */
    private volatile SurfaceStatus mSurfaceStatus = SurfaceStatus.UNKNOWN;
    enum SurfaceStatus {
        CREATED,
        DESTROYED,
        UNKNOWN
    }

    /**
     * Kept as one instance so removeCallback can unregister the same object that addCallback
     * registered.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        private void logCallInHistory(String text) {
            final int MAX_HISTORY_SIZE = 40;
            final int INTERVAL_TO_REMOVE = 30;

            // At 40 entries the list is cut to entries 30..39, a view of 10 entries, and the new
            // one makes 11. The history therefore never holds more than 40.
            if (mCallsHistory.size() >= MAX_HISTORY_SIZE) {
                mCallsHistory = mCallsHistory.subList(INTERVAL_TO_REMOVE, MAX_HISTORY_SIZE);
            }

            mCallsHistory.add(text);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            L.l5(holder, mPlayerView);
            logCallInHistory("surfaceCreated_" + holder.hashCode() + " " + mPlayerView);
            // Set before playerViewCreated so a queued notifySurface sees CREATED rather than a
            // stale DESTROYED.
            mSurfaceStatus = SurfaceStatus.CREATED;
            playerViewCreated();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            L.l5(holder, format, width, height, mPlayerView);
            logCallInHistory("surfaceChanged_" + holder.hashCode() + " f=" + format + " w=" + width + " h=" + height + " " + mPlayerView);
            playerViewChanged();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            L.l5(holder, mPlayerView);
            logCallInHistory("surfaceDestroyed_" + holder.hashCode() + " " + mPlayerView);
            // Marking DESTROYED first makes any created/changed task still in the queue skip
            // updateSurface.
            mSurfaceStatus = SurfaceStatus.DESTROYED;
            playerViewDestroyed();
        }
    };

    protected BaseSurfacedMediaAdapter(Context context, VideoCacheProvider videoCacheProvider, PlayerSettings settings) {
        super(context, videoCacheProvider, settings);
    }

    @Override
    public void init(PlayerContentData data, int startingTimeSec) {
        L.l5(data);
        // A new content starts unpaused, so its first start calls processPlay rather than
        // processResume.
        mNeedToInvalidateSurface = true;
        mIsPaused = false;
        super.init(data, startingTimeSec);
    }

    @Override
    protected void uninitInner() {
        L.l5();
        mIsPaused = false;
        super.uninitInner();
    }

    @Override
    protected boolean initInner(Context context) {
        L.l5();
        if (mNeedToInvalidateSurface) {
            mNeedToInvalidateSurface = false;
        }

        final PlayerView playerView = mPlayerView;
        ViewUtils.showView(playerView == null ? null : playerView.getInnerView());
        return true;
    }

    @Override
    protected boolean initPlayer(Context context) {
        L.l5();
        L.dTag("Back", "Opening video", " ", this);
        return true;
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        L.l5(mPlayerView, playerView);
        // The view is shown on the caller's thread right away; the surface swap itself waits in
        // the queue.
        ViewUtils.showView(playerView == null ? null : playerView.getInnerView());

        enque("setPlayerView", () -> {
            L.l5(mPlayerView, playerView);

            final PlayerView prevPlayerView = mPlayerView;
            final Surface prevSurface = prevPlayerView == null ? null : prevPlayerView.getSurface();
            final Surface newSurface = playerView == null ? null : playerView.getSurface();

            // Surfaces are compared by reference. If the surface is the same, only the field
            // changes and no callbacks are moved.
            if (prevSurface != newSurface) {
                Assert.assertTrue("PlayerView expected to be unique when surfaces are unique", prevPlayerView != playerView);

                if (prevPlayerView != null) {
                    // The engine is detached from the old surface before its callbacks are
                    // removed, so it stops drawing there first.
                    updateSurface(null);
                    removeCallback(prevPlayerView);
                }
                mPlayerView = playerView;
                if (mPlayerView != null) {
                    addCallback(mPlayerView);
                    // A valid surface means ready immediately. An invalid one waits for a created
                    // or changed callback from the new view.
                    if (newSurface != null && newSurface.isValid()) {
                        updateSurface(mPlayerView);
                        fireSurfaceReady();
                    } else {
                        L.l4("surface not valid when applied ", newSurface);
                    }
                } else {
                    // A null view starts the await state. The five-second check still fires only
                    // if a view is attached by then.
                    fireAwaitSurface();
                }
            } else {
                L.l4("same surface, skip callbacks");
                mPlayerView = playerView;
            }
        });
    }

    /**
     * Called with null to detach the engine from any surface, or with a view to draw on its
     * surface.
     */
    protected abstract void updateSurface(PlayerView playerView);

    /**
     * Hook run synchronously from the created/changed callbacks, before their queued task; it does
     * nothing by default.
     */
    protected void notifySurfaceChanged(Surface surface) {
    }

    @Override
    protected void destroyInner() {
        super.destroyInner();
        L.l5(mPlayerView);
        final PlayerView playerView = mPlayerView;
        // The field is cleared before detaching, so later callbacks see null and skip their work.
        mPlayerView = null;
        if (playerView != null) {
            updateSurface(null);
            removeCallback(playerView);
        }
    }

    @Override
    protected void afterInitPlayer(Context context) {
        super.afterInitPlayer(context);

        L.l5(mIsSurfaceReady);
        // If the surface became ready before the engine existed, the engine is attached to it now.
        if (mIsSurfaceReady) {
            final PlayerView playerView = mPlayerView; // фиксируем ссылку
            if (playerView != null) {
                final Surface surface = playerView.getSurface();
                if (surface.isValid()) {
                    updateSurface(playerView);
                } else {
                    L.l2("surface invalid!", playerView, surface);
                }
            }
        }
    }

    @Override
    protected void afterPrepare() {
        L.l5();
        // Pushes the stored video size, as an aspect ratio, to the view once the source is
        // prepared.
        setSurfaceSize(mVideoWidth, mVideoHeight);
        afterPrepareInner(true);
    }

    @Override
    protected final void startInner(int startFromMsec) {
        L.l5(startFromMsec, mPlayerView, mIsSurfaceReady);
        // seek only when the target second differs from the current one
        if (startFromMsec >= 0 && startFromMsec / 1000 != getCurrentPositionMsInner() / 1000) {
            seekToInnerInner(startFromMsec);
        }

        // Stored even for an immediate start, because startAfterSurfaceReady reads it in both
        // paths.
        mStartAfterSurfaceReadyMsec = startFromMsec;

        if ((mPlayerView != null) && mIsSurfaceReady) {
            startAfterSurfaceReady();
        } else {
            mStartAfterSurfaceReady = true;
        }
    }

    @Override
    protected void done(boolean success) {
        L.l5(success);
        // Clearing the pending start stops a later surface-ready event from starting a session
        // that has already ended.
        mStartAfterSurfaceReady = false;
        if (!success) {
            final PlayerView playerView = mPlayerView; // фиксируем значение
            // On failure the view is reset to scale 1 and redrawn through clearSurface.
            clearSurface(playerView == null ? null : playerView.getInnerView());
        }
        super.done(success);
    }

    private void startAfterSurfaceReady() {
        L.l5(mIsPaused);
        // Cleared before starting, so a fireSurfaceReady during the start cannot trigger a second
        // start.
        mStartAfterSurfaceReady = false;
        startInnerInner();
        if (mIsPaused) {
            mIsPaused = false;
            processResume();
        } else {
            processPlay(mStartAfterSurfaceReadyMsec);
        }
    }

    protected abstract void startInnerInner();

    @Override
    protected final void pauseInner() {
        L.l5();
        // Recorded before the engine pauses, so a start that follows pause resumes rather than
        // replays.
        mIsPaused = true;
        pauseInnerInner();
    }

    protected abstract void pauseInnerInner();

    @Override
    protected boolean seekToInner(int msec) {
        L.l5(msec);
        Assert.assertTrue("seek to negative " + msec, msec >= 0);
        // Negative input is asserted and then clamped, so -500 seeks to 0.
        seekToInnerInner(msec < 0 ? 0 : msec);
        return true;
    }

    protected abstract void seekToInnerInner(int msec);

    @Override
    protected void startBufferingInner() {
        startBufferingInnerInner();
    }

    protected abstract void startBufferingInnerInner();

    //=============================================================================================
    // Обработка размеров поверхности для проигрывания видео. Здесь конкретные форматы не важны, работаем только с моделью
    //=============================================================================================

    private void setSurfaceSize(final int videoWidth, final int videoHeight) {
        L.l5(videoWidth, videoHeight, mPlayerView);
        final PlayerView playerView = mPlayerView;
        if (playerView != null && videoWidth > 0 && videoHeight > 0) {
            // Example: 1920x1080 gives about 1.778. The ratio is posted through the parent view,
            // and the inner view must be a VideoSurfaceView.
            final float ratio = (float) videoWidth / videoHeight;
            final View parent = playerView.getParent();
            if (parent != null) {
                final VideoSurfaceView videoSurfaceView = ((VideoSurfaceView) playerView.getInnerView());
                parent.post(() -> videoSurfaceView.setVideoWidthHeightRatio(ratio));
            }
        }
    }

    protected void updateVideoSize(int videoWidth, int videoHeight) {
        L.l5(videoWidth, videoHeight);
        // Zero or negative sizes are logged and ignored, so the last good size stays stored.
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            setSurfaceSize(mVideoWidth, mVideoHeight);
        } else {
            L.l2("abnormal video source sizes: ", videoWidth, videoHeight);
        }
    }

    protected void logSurfaceProblem(String state) {
        L.l5(state);
        StringBuilder s = new StringBuilder();
        s.append(String.format("isNull=%s ", mPlayerView == null));
        if (mPlayerView != null) {
            s.append(String.format("isValid=%s ", mPlayerView.getSurface().isValid()));
        }
        s.append(String.format("isStarting=%s ", mIsStarting));
        s.append(String.format("isPrepared=%s ", mIsPrepared));
        s.append(String.format("isPlaying=%s ", isPlaying()));
        Log.d(state, s.toString());
        L.l1(s.toString());
    }

    private void fireAwaitSurface() {
        L.l5();
        mIsSurfaceReady = false;
        // This timestamp acts as a token. Another await replaces it and fireSurfaceReady sets it
        // to -1; either one voids the pending check below.
        final long thisAwaitTime = System.currentTimeMillis();
        mStartAwaitSurfaceMillis = thisAwaitTime;

        setPlayerAwaitSurface();
        // After 5000 ms the check is queued, unless the adapter has been destroyed by then.
        ThreadUtils.getMainThreadHandler().postDelayed(() -> {
            if (!isDestroyed()) {
                enque("fireAwaitSurface", () -> {
                    // wait 5 seconds for surface switch, if playerview is not null
                    if (mPlayerView != null && !mIsSurfaceReady && thisAwaitTime == mStartAwaitSurfaceMillis) {
                        L.e("Too long waiting for surface in player\n" + StringUtils.left(StringUtils.tryToString(mCallsHistory), 150));
                        fireSurfaceReady();
                    }
                });
            }
        }, 5000L);
    }

    private void fireSurfaceReady() {
        L.l5(mStartAfterSurfaceReady);
        mIsSurfaceReady = true;
        // Resetting the token makes any pending five-second check do nothing.
        mStartAwaitSurfaceMillis = -1;
        if (mStartAfterSurfaceReady) {
            startAfterSurfaceReady();
        }
    }

    private static void clearSurface(final View surfaceView) {
        L.l5(surfaceView);
        if (surfaceView != null) {
            // Hides the view and resets its scale, then shows it again in a separate, later post.
            ThreadUtils.getMainThreadHandler().post(() -> {
                ViewUtils.hideView(surfaceView);
                surfaceView.setScaleX(1f);
                surfaceView.setScaleY(1f);
                ThreadUtils.getMainThreadHandler().post(() -> ViewUtils.showView(surfaceView));
            });
        }
    }

    //_____________________________________________________________________________________________
    // Surface callback
    //_____________________________________________________________________________________________

    private void removeCallback(PlayerView playerView) {
        // Only SurfaceView holders have a callback to remove here.
        if (playerView.isSurfaceView()) {
            playerView.getHolder().removeCallback(mSurfaceCallback);
        }
    }

    private void addCallback(PlayerView playerView) {
        // Views that are not SurfaceViews, or that have no holder, report through
        // PlayerViewListener instead. That listener has no destroyed event and never updates
        // mSurfaceStatus.
        if (playerView.isSurfaceView() && playerView.getHolder() != null) {
            playerView.getHolder().addCallback(mSurfaceCallback);
        } else {
            playerView.addCallBack(new PlayerView.PlayerViewListener() {
                @Override
                public void surfaceCreated() {
                    final PlayerView playerViewForCallback = mPlayerView;
                    L.l5(playerViewForCallback == null ? null : playerViewForCallback.getInnerView(), playerViewForCallback);
                    playerViewCreated();
                }

                @Override
                public void surfaceChanged(int width, int height) {
                    final PlayerView playerViewForCallback = mPlayerView;
                    L.l5(playerViewForCallback == null ? null : playerViewForCallback.getInnerView(), width, height, playerViewForCallback);
                    playerViewChanged();
                }
            });
        }
    }

    private void playerViewCreated() {
        final PlayerView playerViewForCallback = mPlayerView;
        if (playerViewForCallback != null) {
            notifySurfaceChanged(playerViewForCallback.getSurface());
            enque("playerViewCreated", () -> {
                // The task is dropped if the view was replaced after the callback fired.
                if (playerViewForCallback == mPlayerView) {
                    updateVideoSize(mVideoWidth, mVideoHeight);
                    notifySurface(playerViewForCallback);
                    fireSurfaceReady();
                    if (!mPlayerView.getSurface().isValid()) {
                        logSurfaceProblem("MSG_SURFACE_CREATED");
                    }
                }
            });
        }
    }

    private void playerViewChanged() {
        final PlayerView playerViewForCallback = mPlayerView;
        if (playerViewForCallback != null) {
            notifySurfaceChanged(playerViewForCallback.getSurface());
            enque("playerViewChanged", () -> {
                // Unlike the created path, the size update runs even when the view has been
                // replaced.
                updateVideoSize(mVideoWidth, mVideoHeight);
                if (playerViewForCallback == mPlayerView) {
                    notifySurface(playerViewForCallback);
                    fireSurfaceReady();
                    if (!playerViewForCallback.getSurface().isValid()) {
                        logSurfaceProblem("MSG_SURFACE_CHANGED");
                    }
                }
            });
        }
    }

    private void notifySurface(PlayerView playerViewForCallback) {
        final SurfaceStatus status = mSurfaceStatus;
        // If the destroyed callback has already arrived, the surface is not handed to the engine.
        if (status != SurfaceStatus.DESTROYED) {
            updateSurface(playerViewForCallback);
            if (!playerViewForCallback.getSurface().isValid()) {
                L.l4("Possible concurrency problem. \nIf there is no asserts happened than you can ignore in for a while.\nSurface status is not valid" +
                        " while status=" + status + " global=" + mSurfaceStatus);
            }
        } else {
            L.l4("too late applying surface ");
        }
    }

    private void playerViewDestroyed() {
        // Waiting starts only while a view is attached; after destroyInner or setPlayerView(null)
        // nothing happens.
        if (mPlayerView != null) {
            fireAwaitSurface();
        }
    }

    /**
     * Subclass hook called when waiting for a surface begins.
     */
    protected abstract void setPlayerAwaitSurface();
}
