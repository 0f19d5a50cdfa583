package ru.valvonex.tools;

/**
 * Measures running time across pauses, on the wall clock (System.currentTimeMillis); readers pass
 * the current time. A correction shifts the measured time.
 */
public final class StopWatch {

    private long mStartedAt;
    private long mAccumulatedMs;
    private boolean mRunning;

    public synchronized void start() {
        if (!mRunning) {
            mStartedAt = System.currentTimeMillis();
            mRunning = true;
        }
    }

    public synchronized void pause() {
        if (mRunning) {
            mAccumulatedMs += System.currentTimeMillis() - mStartedAt;
            mRunning = false;
        }
    }

    public synchronized void reset() {
        mAccumulatedMs = 0;
        mRunning = false;
    }

    public synchronized boolean isRunning() {
        return mRunning;
    }

    /**
     * Adds shiftMs to the measured time as of nowMs.
     */
    public synchronized void addCorrection(long shiftMs, long nowMs) {
        mAccumulatedMs += shiftMs;
    }

    public synchronized long getElapsedMs(long nowMs) {
        return mAccumulatedMs + (mRunning ? nowMs - mStartedAt : 0);
    }

    public int getElapsedTimeSecs(long nowMs) {
        return (int) (getElapsedMs(nowMs) / 1000);
    }

    @Override
    public synchronized String toString() {
        return "StopWatch{running=" + mRunning + ", accumulatedMs=" + mAccumulatedMs + ", startedAt=" + mStartedAt + "}";
    }
}
