package ru.valvonex.tools;

import ru.valvonex.utils.Assert;

/**
 * Periodically calls the listener from its own background thread.
 */
public class Ticker implements Runnable {
    /**
     * Time between ticks in ms.
     */
    public final long TimeToTick;

    /**
     * Listener set in {@link #Ticker(long, OnTickListener)}, cleared by {@link #destroy()}.
     */
    private volatile OnTickListener mOnTickListener;

    /** Thread that performs the ticking, null when stopped. */
    private volatile Thread mThread = null;

    // ==========================================================================================

    /**
     * Creates a ticker with a 500ms tick speed.
     *
     * @see #Ticker(long, OnTickListener) */
    public Ticker(final OnTickListener listener) {
        this(500, listener);
    }

    /**
     * Creates a ticker with specified tick speed and listener.
     *
     * @param timeToTick time between ticks in ms.
     * @param listener A listener to assign for a ticker.
     */
    public Ticker(final long timeToTick, final OnTickListener listener) {
        TimeToTick = timeToTick;
        mOnTickListener = listener;
    }

    /**
     * Starts ticking with specified speed.
     */
    public void start() {
        // A second check after starting narrows, but does not close, the window where two
        // concurrent start() calls both create threads; only the first one stored here can be
        // stopped.
        if (mThread == null) {
            final Thread thread = new NamedThreadFactory("Ticker").newThread(this);
            thread.start();
            if (mThread == null) {
                mThread = thread;
            }
        }
    }

    /**
     * Stops ticking by interrupting the thread.
     */
    public void stop() {
        // Clearing the field before interrupting lets start() create a fresh thread right away,
        // while the old one exits on its interrupt flag.
        final Thread thread = mThread; // we need local var for thread, so we know which one to interrupt
        mThread = null;
        if (thread != null) thread.interrupt(); // thread won't loop when it is interrupted
    }

    @Override
    public void run() {
        // The loop ends either here, when the interrupt lands during onTick, or at the sleep
        // below, when it lands while sleeping.
        while (!Thread.currentThread().isInterrupted()) {
            // Listener can be null or changed between calls, so we have to copy it's value locally,
            // otherwise we might hit NPE
            final OnTickListener onTickListener = mOnTickListener;

            if (onTickListener != null) {
                try {
                    onTickListener.onTick(false, -1, false, false, -1);
                } catch (Exception e) {
                    // A throwing listener is reported but does not end the ticking.
                    Assert.fail(e);
                }
            }

            try {
                Thread.sleep(TimeToTick);
            } catch (InterruptedException e) {
                // Sleep clears the interrupt flag when it throws, so the loop condition would not
                // see it; breaking is required.
                break;
            }
        }
    }

    /**
     * Releases the listener.
     */
    public void destroy() {
        // The thread keeps running after this and only skips the listener call; stop() is still
        // needed to end it.
        mOnTickListener = null;
    }

    // ==========================================================================================

    /**Called from ticker to listener.
     */
    public interface OnTickListener {
        /**
         * The ticker always passes false and -1 for every argument.
         */
        void onTick(boolean isForced, int loopCounter, boolean isFuncArgsChanged, boolean isLoopChanged, int step);
    }
}
