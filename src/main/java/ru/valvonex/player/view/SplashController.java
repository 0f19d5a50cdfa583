/*
 * Shows and hides a splash view with alpha animations on the main-thread Handler, keeping a
 * minimum visible time and a fallback timeout. showSplash posts the show animation and at once
 * schedules the hide after mShowingTimeMillis; hideSplash cuts that wait short, or, when nothing
 * is showing, just flushes pending tasks. The hide runnable reposts itself until the minimum time
 * has passed since the show animation's end. Finishing a hide runs the after-hide tasks and tells
 * the one-shot listener through onSplashHid, and a sanity-check runnable forces this if the normal
 * path never completes.
 */
package ru.valvonex.player.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.logging.L;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.tools.view.ViewAnimator;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.ViewUtils;

public class SplashController implements ViewAnimator.OnViewAnimationListener {
    private PlayerSplashController.OnSplashListener mSplashListener;
    protected final View mSplashView;
    /**
     * Zero disables the splash: showSplash and hideSplash then only hide the view and run tasks.
     */
    protected volatile long mShowingTimeMillis;
    private volatile long mMinShowingTimeMillis;

    private volatile boolean mIsMarathonEnabled;

    private final AlphaAnimation mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
    private final AlphaAnimation mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
    /**
     * HashSet, so a task added twice runs once and run order is not kept.
     */
    private final Collection<Runnable> mAfterHideTasks = new HashSet<>();
    private final Collection<Runnable> mAfterShowTasks = new HashSet<>();
    private final Handler mHandler = ThreadUtils.getMainThreadHandler();
    private final ViewAnimator mAnimator = new ViewAnimator(this);

    /**
     * Time at which the show animation is due to end; 0 means no show has started, which the hide
     * runnable reports as an error.
     */
    private long mShowStartMillis = 0;

    private final Runnable mTasksAfterHideScheduler = () -> runTasksAfterHideAnimation(true);

    private final Runnable mSplashShowDoer = () -> {
        // Cancels a pending after-hide flush, so a new show is not followed by a stale completion.
        mHandler.removeCallbacks(mTasksAfterHideScheduler);
        mShowStartMillis = System.currentTimeMillis() + getDurationShow();
        startAnimation(ViewAnimator.AnimationType.SHOW, getDurationShow());
    };

    private final Runnable mSplashHideDoer = new Runnable() {
        @Override
        public void run() {
            final long currentMillis = System.currentTimeMillis();
            final long showingMillis = currentMillis - mShowStartMillis;
            L.l4("mSplashHideDoer", mShowStartMillis, isShowing(), showingMillis, mMinShowingTimeMillis);
            if (mShowStartMillis == 0) {
                Assert.fail("attempt to hide splash before show, don't do that");
            } else if (showingMillis >= mMinShowingTimeMillis) {
                mHandler.removeCallbacks(mSplashShowDoer);
                if (isShowing()) {
                    startAnimation(ViewAnimator.AnimationType.HIDE, getDurationHide());
                } else {
                    // With false, tasks run only if no animation is in progress.
                    runTasksAfterHideAnimation(false);
                }
            } else {
                mHandler.postDelayed(this, mMinShowingTimeMillis - showingMillis);
            }
        }
    };


    /**
     * Marathon mode shortens every phase: show 750 vs 1500 ms, hide 500 vs 1500 ms, maximum
     * showing 2000 vs 3000 ms.
     */
    private long getDurationShow() {
        return mIsMarathonEnabled ? 750 : 1500;
    }

    private long getDurationHide() {
        return mIsMarathonEnabled ? 500 : 1500;
    }

    public long getMaxSplashShowingTime() {
        return mIsMarathonEnabled ? 2000 : 3000;
    }

    /**
     * Switched only by compareAndSet, so just the first show, or the first hide after a show,
     * takes effect.
     */
    private final AtomicBoolean mIsShowing = new AtomicBoolean(false);

    private final Runnable mAnimationSanityCheck;

    public SplashController(View splashView, long showingTimeMillis, long minShowingTimeMillis) {
        Assert.assertNotNull("splashView == null : 4028818A5341806E015341806E120000", splashView);
        mSplashView = splashView;
        mHideAnimation.setAnimationListener(mAnimator);
        mShowAnimation.setAnimationListener(mAnimator);
        mMinShowingTimeMillis = minShowingTimeMillis;
        mShowingTimeMillis = showingTimeMillis;

        // Fires if hiding never completed: it reports a still-visible splash, then finishes as if
        // the hide animation had ended.
        mAnimationSanityCheck = () -> {
            if (ViewUtils.isVisible(mSplashView)) {
                Assert.fail("failed to hide splash in time!");
            }
            runTasksAfterHideAnimation(true);
        };
    }

    public void showSplash(PlayerSplashController.OnSplashListener listener) {
        L.l4(listener, mIsShowing, mShowingTimeMillis);
        if (mShowingTimeMillis == 0) {
            ViewUtils.hideView(mSplashView);
            runTasksAfterShowAnimation();
        } else {
            mSplashListener = listener;
            if (mIsShowing.compareAndSet(false, true)) {
                // Example outside marathon mode: 3000 + 1500 + 1500 + 1000 = 7000 ms until the
                // sanity check fires; runAfterHideTasks cancels it.
                mHandler.postDelayed(mAnimationSanityCheck, getMaxSplashShowingTime() + getDurationShow() + getDurationHide() + 1000);
                mHandler.post(mSplashShowDoer);
                mHandler.removeCallbacks(mTasksAfterHideScheduler);
                hideSplash(mShowingTimeMillis);
            }
        }
    }

    public void hideSplash(PlayerSplashController.OnSplashListener listener) {
        L.l4(listener, mIsShowing, mShowingTimeMillis);
        if (mShowingTimeMillis == 0) {
            ViewUtils.hideView(mSplashView);
            if (listener != null) {
                // With the splash disabled, the listener is called directly and not stored.
                listener.onSplashHid();
            }
            runAfterHideTasks();
        } else {
            mSplashListener = listener;
            if (mIsShowing.compareAndSet(true, false)) {
                hideSplash(0);
            } else {
                // Not showing: the tasks are flushed on the next loop, and later shows wait only
                // the minimum time; a minimum of 0 thereby disables later splashes.
                mHandler.post(mTasksAfterHideScheduler);
                mShowingTimeMillis = mMinShowingTimeMillis;
            }
        }
    }

    public boolean isShowing() {
        // Also true while a hide animation is still running, because the view stays visible after
        // the flag is cleared.
        return mSplashView.getVisibility() == View.VISIBLE || mIsShowing.get();
    }

    protected void hideSplash(long time) {
        L.l4(time);
        // Replaces any pending hide, so the latest delay wins.
        mHandler.removeCallbacks(mSplashHideDoer);
        mHandler.postDelayed(mSplashHideDoer, time);
    }

    @Override
    public void onAnimationStart(ViewAnimator.AnimationType animationType) {
        L.l4(animationType);
        if (animationType == ViewAnimator.AnimationType.SHOW) {
            mSplashView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(ViewAnimator.AnimationType animationType) {
        L.l4(animationType);
        if (animationType == ViewAnimator.AnimationType.HIDE) {
            mSplashView.setVisibility(View.GONE);
            runTasksAfterHideAnimation(true);
        } else if (animationType == ViewAnimator.AnimationType.SHOW) {
            runTasksAfterShowAnimation();
        }
    }

    /**
     * Called with true from animation end and fallback paths; with false it yields to a running
     * animation, whose end calls it again. The listener is cleared before its callback, so it
     * fires once per assignment.
     */
    private void runTasksAfterHideAnimation(boolean isAnimationFinished) {
        L.l4(mSplashListener, mAnimator.isAnimationInProgress(), isAnimationFinished);
        if (isAnimationFinished || !mAnimator.isAnimationInProgress()) {
            runAfterHideTasks();
            if (mSplashListener != null) {
                final PlayerSplashController.OnSplashListener listener = mSplashListener;
                mSplashListener = null;
                listener.onSplashHid();
            }
        }
    }

    protected void runAfterHideTasks() {
        mHandler.removeCallbacks(mAnimationSanityCheck);
        runTasks(mAfterHideTasks);
    }

    protected void runTasksAfterShowAnimation() {
        L.l4(mSplashListener);
        runTasks(mAfterShowTasks);
    }

    private static void runTasks(final Collection<Runnable> taskCollection) {
        // Snapshots and clears the set before running, so tasks added by a running task wait for
        // the next flush.
        final Runnable[] tasks = ArrayUtils.toArray(taskCollection, Runnable.class);
        taskCollection.clear();
        for (Runnable task : tasks) {
            if (task != null) {
                task.run();
            }
        }
    }

    private void startAnimation(final ViewAnimator.AnimationType type, long duration) {
        L.l4(mShowStartMillis, isShowing(), type, duration);
        if (mAnimator.isAnimationInProgress()) {
            mAnimator.abort();
        }
        mAnimator.setAnimationType(type);
        final Animation animation =
                type == ViewAnimator.AnimationType.HIDE
                        ? mHideAnimation
                        : mShowAnimation;
        animation.setDuration(duration);
        mAnimator.setAnimation(animation);
        mSplashView.startAnimation(animation);

        if (type == ViewAnimator.AnimationType.HIDE) {
            // The view goes GONE after 500 ms even when the hide animation lasts 1500 ms;
            // onAnimationEnd then sets GONE again and runs the after-hide tasks.
            mHandler.postDelayed(() -> mSplashView.setVisibility(View.GONE), 500);
        }
    }

}
