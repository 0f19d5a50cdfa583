/*
 * Implements ExoPlayer's LoadControl with a byte limit taken from heap headroom instead of a fixed
 * buffer duration. onTracksSelected sets the target to the room the heap can still grow into,
 * times a memory ratio. shouldContinueLoading keeps loading while the allocator holds fewer bytes
 * than that target, and shrinks the target once if the heap has reached its maximum.
 * shouldStartPlayback waits only for a minimum buffered duration. onPrepared, onStopped and
 * onReleased restore the default target, and the last two also reset the allocator.
 */
package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.PriorityTaskManager;

public class MemoryDependsLoadControl implements LoadControl {

    private final DefaultAllocator mAllocator;
    private final long mBufferForPlaybackUs;
    private final long mBufferForPlaybackAfterRebufferUs;
    private final PriorityTaskManager mPriorityTaskManager;
    private final float mMemoryRatio;
    private final Runtime mRuntime;

    /**
     * Default target of 200 * 64 * 1024 = 13,107,200 bytes, used until tracks are selected and
     * restored by reset.
     */
    private int mTargetBufferSize = 200 * 64 * 1024;
    /**
     * Target computed at the last track selection; the target equals it until the one-time shrink
     * in shouldContinueLoading.
     */
    private int mMaxBufferSize;
    private boolean mIsBuffering;

    public MemoryDependsLoadControl(DefaultAllocator allocator, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        // The public constructor passes no priority task manager, so instances made through it
        // skip the priority updates.
        this(allocator, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, null, MemoryRatioProvider.getMemoryRatio());
    }

    private MemoryDependsLoadControl(
            DefaultAllocator allocator,
            long bufferForPlaybackMs,
            long bufferForPlaybackAfterRebufferMs,
            PriorityTaskManager priorityTaskManager,
            float memoryRatio) {
        mAllocator = allocator;
        // Milliseconds become microseconds to match ExoPlayer durations, so 2,500 ms gives
        // 2,500,000 us.
        mBufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        mBufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;

        mPriorityTaskManager = priorityTaskManager;
        mMemoryRatio = memoryRatio;
        mRuntime = Runtime.getRuntime();
    }

    @Override
    public void onPrepared() {
        reset(false);
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        // totalMemory minus freeMemory is the heap in use, and maxMemory minus that is the room
        // left, of which the ratio takes a share. With max 256 MB, total 100 MB and free 20 MB,
        // use is 80 MB, room is 176 MB, and a ratio of 0.25 gives a 44 MB target.
        final long availableMemory = (mRuntime.totalMemory() - mRuntime.freeMemory());
        final float currentRatio = (mRuntime.maxMemory() - availableMemory)* mMemoryRatio;
        mTargetBufferSize = (int)currentRatio;
        mMaxBufferSize = mTargetBufferSize;
        mAllocator.setTargetBufferSize(mTargetBufferSize);
    }

    @Override
    public void onStopped() {
        reset(true);
    }

    @Override
    public void onReleased() {
        reset(true);
    }

    @Override
    public Allocator getAllocator() {
        return mAllocator;
    }

    @Override
    public boolean shouldContinueLoading(
            long playbackPositionUs,
            long bufferedDurationUs,
            float playbackSpeed) {
        final long allocationSize = mAllocator.getTotalBytesAllocated();
        // Shrinks at most once per track selection: once the heap has grown to its max while fewer
        // bytes are allocated than the target, the target drops to the allocated amount and no
        // longer equals mMaxBufferSize.
        if (mTargetBufferSize == mMaxBufferSize && mTargetBufferSize > allocationSize && mRuntime.totalMemory() >= mRuntime.maxMemory()) {
            mTargetBufferSize = (int) allocationSize;
            mAllocator.setTargetBufferSize(mTargetBufferSize);
        }
        final boolean wasBuffering = mIsBuffering;
        // Loading continues only while allocated bytes are under the target, and playback priority
        // is added or removed only when this state flips.
        mIsBuffering = allocationSize < mTargetBufferSize;
        if (mPriorityTaskManager != null && mIsBuffering != wasBuffering) {
            if (mIsBuffering) {
                mPriorityTaskManager.add(C.PRIORITY_PLAYBACK);
            } else {
                mPriorityTaskManager.remove(C.PRIORITY_PLAYBACK);
            }
        }
        return mIsBuffering;
    }

    @Override
    public boolean shouldStartPlayback(
            long bufferedDurationUs,
            float playbackSpeed,
            boolean rebuffering,
            long targetLiveOffsetUs) {
        long minBufferUs = rebuffering ? mBufferForPlaybackAfterRebufferUs : mBufferForPlaybackUs;
        // Uses the rebuffer threshold after a stall; a threshold of zero or less lets playback
        // start at once.
        return minBufferUs <= 0 || bufferedDurationUs >= minBufferUs;
    }

    @Override
    public long getBackBufferDurationUs() {
        return 0;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }

    /**
     * Drops playback priority if it was held, so it is not left registered; mMaxBufferSize keeps
     * its value until the next track selection.
     */
    private void reset(boolean resetAllocator) {
        mTargetBufferSize = 200 * 64 * 1024;
        if (mPriorityTaskManager != null && mIsBuffering) {
            mPriorityTaskManager.remove(C.PRIORITY_PLAYBACK);
        }
        mIsBuffering = false;
        if (resetAllocator) {
            mAllocator.reset();
        }
    }
}
