/*
 * Turns periodic Ticker callbacks into validated playback ticks for registered listeners and
 * drives a loader indicator. Each Ticker callback passes tickInner to the current
 * PlaybackSessionController's enque. tickInner reads the position from the PlaybackInfoProvider,
 * rejects positions short of a seek target or jumps of 3 s or more, and treats errors, preparation
 * or slow progress as buffering. It then shows or hides the loader and fires onTick when 500 ms
 * have passed or a buffering flag changed. Ticks run only after setSessionController and start,
 * and destroy detaches everything.
 */
package ru.valvonex.player.session;

import java.util.Collection;
import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.logging.L;
import ru.valvonex.tools.Ticker;
import ru.valvonex.tools.Ticker.OnTickListener;

public class PlaybackWatcher {

    /**
     * Copy-on-write, so fireOnTick can iterate while listeners are added or removed from another
     * thread; setSessionController registers the controller itself here.
     */
    private final Collection<OnTickListener> mTickListeners = new CopyOnWriteArrayList<>();
    /**
     * True during a reported buffering episode; compareAndSet on it makes the start and stop flags
     * fire once per transition.
     */
    private final AtomicBoolean mLoading = new AtomicBoolean();
    /**
     * Guards the three position fields, the seek target, the skip count and mWrongPosHistory,
     * which tickInner and the runnable queued in handleSeek both change.
     */
    private final Object mPositionsLock = new Object();

    private volatile boolean mIsBuffering;
    /**
     * Positions rejected on consecutive ticks; cleared by any accepted tick and trimmed to the
     * newest five by isPositionsGrowRight.
     */
    private final Deque<Integer> mWrongPosHistory = new LinkedList<>();

    private volatile PlaybackSessionController mSessionController = null;
    private Ticker mTicker = null;
    /**
     * Runs later on the controller's queue, so it rechecks that stop or destroy has not cleared
     * the ticker or controller in the meantime.
     */
    private final Runnable mTickInnerRunnable = () -> {
        if(mTicker != null && mSessionController != null) {
            tickInner();
        }
    };
    /**
     * The Ticker's arguments are ignored; tickInner derives its own values from the provider.
     */
    private final OnTickListener mOnTickListener = (isBuffering, deltaPositionMs, isStartBuffering, finishBuffering, positionMs) -> {
        PlaybackSessionController playbackSessionController = mSessionController;
        if (playbackSessionController != null) {
            playbackSessionController.enque(mTickInnerRunnable);
        }
    };

    private volatile int mPositionOnTick0Ms = -1; //position on current tick
    private volatile int mPositionOnTick1Ms = -1; //position on previous tick
    private volatile int mPositionOnTick2Ms = -1; //position on previous^2 tick

    /**
     * Target of the latest seek that tickInner has not yet confirmed, or -1 when there is none.
     */
    private volatile int mSeekToPositionMs = -1;
    /**
     * Number of upcoming ticks that may not change the loader; for example, 3 after resume means
     * the first three ticks leave it untouched.
     */
    private volatile int mCountSkipTick = 0;

    private boolean mLastIsBuffering = false;
    private boolean mLastIsStartBuffering = false;
    private boolean mLastIsStopBuffering = false;
    /**
     * Flags and time of the last fired tick, compared in tickInner to drop repeats within 500 ms.
     */
    private long mLastFire = 0;

    /** 0 - started, 1 - paused, 2 - stopped */
    private int mState = 1;

    public interface LoaderHandler {
        void showLoader();

        void hideLoader();
    }

    private volatile PlaybackInfoProvider mPlaybackInfoProvider;
    private volatile LoaderHandler mLoaderHandler;

    public PlaybackWatcher(PlaybackInfoProvider playbackInfoProvider,
                           LoaderHandler loaderHandler) {
        mPlaybackInfoProvider = playbackInfoProvider;
        mLoaderHandler = loaderHandler;
    }

    /**
     * Moves the listener registration from the old controller to the new one; passing the same
     * controller again does nothing, so it is not added twice.
     */
    public void setSessionController(PlaybackSessionController sessionController) {
        if(mSessionController != sessionController) {
            PlaybackSessionController sessionControllerOld = mSessionController;
            removeOnTickListener(sessionControllerOld);
            mSessionController = sessionController;
            addOnTickListener(sessionController);
        }
    }

    public void addOnTickListener(OnTickListener listener) {
        if (listener != null) {
            mTickListeners.add(listener);
        }
    }

    private void removeOnTickListener(OnTickListener listener) {
        mTickListeners.remove(listener);
    }

    private void fireOnTick(boolean isBuffering, int deltaPositionMs, boolean isStartBuffering, boolean finishBuffering, int positionMs) {
        for(OnTickListener listener : mTickListeners) {
            if(listener != null) {
                listener.onTick(isBuffering, deltaPositionMs, isStartBuffering, finishBuffering, positionMs);
            }
        }
    }

    public boolean isPaused() {
        return mState == 1;
    }

    public void start() {
        L.l5();
        startInner();
    }

    private void startInner() {
        // Stopping first destroys any running Ticker, so repeated start calls leave a single one.
        stopInner();

        mTicker = new Ticker(mOnTickListener);

        mState = 0;
        mSeekToPositionMs = -1;
        mTicker.start();
    }

    public void stop() {
        L.l5();
        stopInner();
    }

    private void stopInner() {
        Ticker ticker = mTicker;
        if (ticker != null) {
            ticker.stop();
            ticker.destroy();
            mTicker = null;
            mLoading.set(false);
        }
        // The state becomes stopped and the throttling fields reset, so the first tick after a
        // restart fires at once; the position history is kept, so that tick's delta is measured
        // against positions from before the stop.
        mState = 2;
        mSeekToPositionMs = -1;
        mLastIsBuffering = false;
        mLastIsStartBuffering = false;
        mLastIsStopBuffering = false;
        mLastFire = 0;
        setCountSkipTick(0);
    }

    public void pause() {
        L.l5();
        mState = 1;
        mSeekToPositionMs = -1;
        Ticker ticker = mTicker;
        if (ticker != null) {
            // Only stopped, not destroyed, so resume can restart the same Ticker; clearing
            // mLoading makes later buffering count as a new start.
            ticker.stop();
            mLoading.set(false);
        }

        // The loader is hidden on pause unless fireBufferingStart has marked buffering as still in
        // progress.
        if(!mIsBuffering) {
            fireBufferingEnd();
        }
    }

    public void resume() {
        L.l5();
        mState = 0;
        mSeekToPositionMs = -1;
        Ticker ticker = mTicker;
        // Without a Ticker, after stop or before any start, a full start is done; otherwise three
        // skip ticks keep the loader as it is.
        if (ticker == null) {
            startInner();
        } else {
            setCountSkipTick(3);
            ticker.start();
        }
    }

    private void setCountSkipTick(int countSkipTick) {
        mCountSkipTick = countSkipTick;
    }

    public void handleSeek(int positionMs) {
        L.l5();
        // An ongoing buffering episode ends at once: the loader is hidden and a non-buffering tick
        // with the new position is fired.
        if (mLoading.compareAndSet(true, false)) {
            LoaderHandler loaderHandler = mLoaderHandler;
            if(loaderHandler != null) {
                loaderHandler.hideLoader();
            }

            fireOnTick(false, 0, false, false, positionMs);
        }
        PlaybackSessionController playbackSessionController = mSessionController;
        if (playbackSessionController != null) {
            playbackSessionController.enque(() -> {
                // Skipped if the controller changed before the queue ran it. Otherwise all three
                // history slots take the target, so the next delta is measured from it, and two
                // ticks leave the loader unchanged.
                if (playbackSessionController == mSessionController) {
                    synchronized (mPositionsLock) {
                        mPositionOnTick0Ms = positionMs;
                        mPositionOnTick1Ms = positionMs;
                        mPositionOnTick2Ms = positionMs;
                        setCountSkipTick(2);
                        mSeekToPositionMs = positionMs;
                    }
                }
            });
        }
    }

    private void tickInner() {
        // Ticks only while started; the paused and stopped states do nothing here.
        if (mState != 0) {
            return;
        }

        PlaybackInfoProvider provider = mPlaybackInfoProvider;
        PlaybackSessionController playbackSessionController = mSessionController;
        LoaderHandler loaderHandler = mLoaderHandler;

        if(provider == null || loaderHandler == null || playbackSessionController == null) {
            return;
        }

        // MRAID sessions skip position tracking: a tick with delta -1 and position 0 is fired and
        // the loader is hidden.
        if (playbackSessionController.isMraid()) {
            fireOnTick(false, -1, false, false, 0);
            loaderHandler.hideLoader();
            return;
        }

        if (provider.getPlaybackState() == PlaybackInfoProvider.PlaybackState.IDLE &&
                !playbackSessionController.isIma()) {
            loaderHandler.showLoader();
            return;
        }

        int deltaPositionMs;
        boolean canUpdateLoading;
        int errorsCount = 0;
        int positionMs;
        int positionOnTick1Ms;
        synchronized (mPositionsLock) {
            // Decided before the decrement: a count of 2 blocks loader changes on this tick and
            // the next, and the third tick may change it.
            canUpdateLoading = (mCountSkipTick <= 0);
            if (mCountSkipTick > 0) {
                mCountSkipTick--;
            }

            positionMs = provider.getCurrentPositionMs();

            int positionOnTick0Ms = mPositionOnTick0Ms;
            positionOnTick1Ms = mPositionOnTick1Ms;
            deltaPositionMs = positionMs - positionOnTick0Ms;
            // Seek check with target 10000: position 9600 counts one error but clears the target,
            // since 10050 exceeds it; 9500 counts two errors and keeps it; 10200 counts none and
            // clears it.
            if (mSeekToPositionMs >= 0) {
                L.l4("seek", positionMs, mSeekToPositionMs);
                if (positionMs < mSeekToPositionMs) {
                    errorsCount++;
                    L.l4("wrong player position after seek, positionOnTick_0 < mSeekToPosition", positionMs, mSeekToPositionMs);
                }
                if (positionMs + 450L > mSeekToPositionMs) {
                    mSeekToPositionMs = -1;
                } else {
                    errorsCount++;
                }
            }

            // A jump of 3000 ms or more counts as an error only in the CONTENT stage with both
            // positions known. For example, 5000 then 8200 is rejected and the history stays,
            // while an error-free tick shifts the history by one.
            boolean undefinedPositions = positionMs == -1 || positionOnTick0Ms == -1;
            boolean notContentStage = playbackSessionController.getSessionStage() != SessionStage.CONTENT;
            if (!undefinedPositions && !notContentStage && Math.abs(deltaPositionMs) >= 3000) {
                L.l4("wrong position delta ", deltaPositionMs, positionMs, positionOnTick0Ms, errorsCount > 0);
                errorsCount++;
            } else if(errorsCount == 0) {
                mPositionOnTick0Ms = positionMs;
                mPositionOnTick1Ms = positionOnTick0Ms;
                mPositionOnTick2Ms = positionOnTick1Ms;
            }

            if (errorsCount > 0) {
                L.l4("wrong position", positionMs, deltaPositionMs, positionOnTick0Ms);
                mWrongPosHistory.addLast(positionMs);
                // Five consecutive rejected positions, each 100 to 1000 ms ahead of the previous
                // one (e.g. 20000 to 22000 in 500 ms steps), are accepted: the newest three become
                // the history and the delta is 500.
                if (isPositionsGrowRight(mWrongPosHistory)) {
                    mPositionOnTick0Ms = mWrongPosHistory.removeLast();
                    mPositionOnTick1Ms = mWrongPosHistory.removeLast();
                    mPositionOnTick2Ms = mWrongPosHistory.removeLast();

                    positionMs = mPositionOnTick0Ms; //Most possible position because of consistence growing
                    deltaPositionMs =  mPositionOnTick0Ms - mPositionOnTick1Ms;

                    errorsCount = 0;
                    mWrongPosHistory.clear();
                    L.l4("detected position grow", mPositionOnTick0Ms, mPositionOnTick1Ms, mPositionOnTick2Ms);
                } else {
                    // keep the last accepted position with zero delta
                    positionMs = mPositionOnTick0Ms;
                    deltaPositionMs = 0;
                }
            } else {
                mWrongPosHistory.clear();
            }
        }

        L.l8("(delta, pos, valid)", deltaPositionMs, positionMs, errorsCount == 0);

        boolean preparing = playbackSessionController.isPreparing();

        // Progress below 100 ms over two tick intervals counts as slow; e.g. 4950 two ticks ago
        // and 5000 now marks buffering.
        boolean lowFps = positionMs - positionOnTick1Ms < 100 && positionOnTick1Ms != -1;
        boolean isBuffering = errorsCount > 0 || preparing ||
                (!playbackSessionController.isMraid() && lowFps);

        boolean isStartBuffering = false;
        boolean isStopBuffering = false;
        // The loader changes only when no skip ticks remain, and it is not shown for IMA sessions.
        // The start of a buffering episode is flagged once, and its end sets four skip ticks, so
        // the next four ticks cannot show the loader again.
        if (canUpdateLoading) {
            if (isBuffering) {
                isStartBuffering = mLoading.compareAndSet(false, true);
                if (!playbackSessionController.isIma()) {
                    loaderHandler.showLoader();
                }
            } else {
                if (mLoading.compareAndSet(true, false)) {
                    setCountSkipTick(4);
                    isStopBuffering = true;
                }
                loaderHandler.hideLoader();
            }
        }

        long now = System.currentTimeMillis();
        // Fires when more than 500 ms have passed since the last fire or any buffering flag
        // differs from the last fired one.
        boolean fire = now - mLastFire > 500
                || mLastIsBuffering != isBuffering
                || mLastIsStartBuffering != isStartBuffering
                || mLastIsStopBuffering != isStopBuffering;

        if (fire) {
            mLastIsBuffering = isBuffering;
            mLastIsStartBuffering = isStartBuffering;
            mLastIsStopBuffering = isStopBuffering;
            mLastFire = now;

            fireOnTick(isBuffering, deltaPositionMs, isStartBuffering, isStopBuffering, positionMs);
        }
    }

    public void destroy() {
        L.l5();
        // Clearing the controller first turns queued tick runnables and later Ticker callbacks
        // into no-ops; nulling the handler and provider makes tickInner return early and
        // handleSeek and the buffering methods skip the loader.
        mSessionController = null;
        mTickListeners.clear();
        stopInner();

        mTicker = null;
        mLoaderHandler = null;
        mPlaybackInfoProvider = null;
    }

    private static boolean isPositionsGrowRight(Deque<Integer> positionList) {
        // Mutates the given deque, dropping all but the newest five entries; with fewer than five
        // it returns false, otherwise each step between neighbours must be 100 to 1000 ms.
        int N = 5;
        int count = positionList.size();
        while (count > N) {
            positionList.removeFirst();
            count--;
        }

        if (count != N) return false;

        final int MIN_VALUABLE_GROWING = 100;
        final int MAX_VALUABLE_GROWING = 1000;
        int prev = -1;
        for (int cur : positionList) {
            if (prev != -1) {
                int diff = cur - prev;
                if (diff < MIN_VALUABLE_GROWING || diff > MAX_VALUABLE_GROWING) {
                    return false;
                }
            }
            prev = cur;
        }
        return true;
    }

    public void fireBufferingStart() {
        L.l5();
        // Shows the loader at once, outside the tick cycle; the flag only decides whether pause
        // hides the loader.
        mIsBuffering = true;
        LoaderHandler loaderHandler = mLoaderHandler;
        if(loaderHandler != null) {
            loaderHandler.showLoader();
        }
    }

    public void fireBufferingEnd() {
        L.l5();
        mIsBuffering = false;
        LoaderHandler loaderHandler = mLoaderHandler;
        if(loaderHandler != null) {
            loaderHandler.hideLoader();
        }
    }

}
