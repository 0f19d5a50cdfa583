package ru.valvonex.tools.view;

import android.view.animation.Animation;

/**
 * Follows one view animation at a time and tells its listener when it starts and ends, with the
 * kind of animation it is. abort() cancels the current one; its end is then not reported.
 */
public final class ViewAnimator implements Animation.AnimationListener {

    public enum AnimationType {
        SHOW,
        HIDE
    }

    public interface OnViewAnimationListener {
        void onAnimationStart(AnimationType animationType);

        void onAnimationEnd(AnimationType animationType);
    }

    private final OnViewAnimationListener mListener;
    private AnimationType mAnimationType;
    private Animation mAnimation;
    private boolean mInProgress;
    private boolean mAborted;

    public ViewAnimator(OnViewAnimationListener listener) {
        mListener = listener;
    }

    public void setAnimationType(AnimationType type) {
        mAnimationType = type;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
        mAborted = false;
    }

    public boolean isAnimationInProgress() {
        return mInProgress;
    }

    public void abort() {
        mAborted = true;
        mInProgress = false;
        if (mAnimation != null) {
            mAnimation.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        mInProgress = true;
        mListener.onAnimationStart(mAnimationType);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final boolean aborted = mAborted;
        mInProgress = false;
        mAborted = false;
        if (!aborted) {
            mListener.onAnimationEnd(mAnimationType);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
