package ru.valvonex.tools;

import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named "name-N"; slow() makes them background priority.
 */
public final class NamedThreadFactory implements ThreadFactory {

    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();
    private boolean mSlow;

    public NamedThreadFactory(String name) {
        mName = name;
    }

    public NamedThreadFactory slow() {
        mSlow = true;
        return this;
    }

    private String nextName() {
        return mName + "-" + mCount.incrementAndGet();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final Thread thread = new Thread(runnable, nextName());
        thread.setDaemon(true);
        if (mSlow) thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }

    /**
     * A started handler thread.
     */
    public HandlerThread newHandlerThread() {
        final HandlerThread thread = new HandlerThread(nextName(),
                mSlow ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
        thread.start();
        return thread;
    }

    /**
     * Starts the task on a new thread of this factory.
     */
    public Thread startThread(Runnable task) {
        final Thread thread = newThread(task);
        thread.start();
        return thread;
    }
}
