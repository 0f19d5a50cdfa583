/*
 * Counts seconds of waiting on the main thread and reports each tick, with the player, to a
 * listener. startVideoWaitTimer resets the count and schedules a task that reposts itself every
 * 1000 ms. stopVideoWaitTimer ends it for good, so a stopped instance can't be started again.
 * destroy drops the player and listener, after which ticks still run but report nothing.
 */
package ru.valvonex.player.session;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.utils.ThreadUtils;

public class VideoWaitTimer {

    private final AtomicInteger mAtomicInteger = new AtomicInteger();
    private volatile MediaPlayerProxy mMediaPlayer;
    private final Handler mVideoWaitHandler;
    private volatile boolean mStop = false;
    private volatile OnVideoWaitListener mOnVideoWaitLister;

    public VideoWaitTimer(MediaPlayerProxy mediaPlayer, OnVideoWaitListener onVideoWaitListener) {
        mMediaPlayer = mediaPlayer;
        mOnVideoWaitLister = onVideoWaitListener;
        mVideoWaitHandler = ThreadUtils.getMainThreadHandler();
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mStop) {
                // Counts ticks since start: the first run reports 1, the second 2.
                final int limit = mAtomicInteger.incrementAndGet();

                // Fields are read once into locals so a concurrent destroy can't null them between
                // the check and the call.
                final OnVideoWaitListener onVideoWaitListener = mOnVideoWaitLister;
                final MediaPlayerProxy mediaPlayer = mMediaPlayer;

                if (limit >= 0 && onVideoWaitListener != null && mediaPlayer != null) {
                    onVideoWaitListener.onVideoWait(limit, mediaPlayer);
                }
                mVideoWaitHandler.postDelayed(this, 1000);
            }
        }
    };

    public void startVideoWaitTimer() {
        if (mStop) {
            throw new IllegalStateException("Can't start after stopVideoWaitTimer called, create new instance of timer");
        }
        mAtomicInteger.set(0);
        // Removing first keeps a restart from leaving two chains of ticks running.
        mVideoWaitHandler.removeCallbacks(mRunnable);
        mVideoWaitHandler.postDelayed(mRunnable, 1000);
    }

    public void stopVideoWaitTimer() {
        mStop = true;
        mAtomicInteger.set(-1);
        mVideoWaitHandler.removeCallbacks(mRunnable);
    }

    public void destroy() {
        mMediaPlayer = null;
        mOnVideoWaitLister = null;
    }

    public interface OnVideoWaitListener {
        void onVideoWait(int waitSeconds, MediaPlayerProxy mediaPlayer);
    }
}
