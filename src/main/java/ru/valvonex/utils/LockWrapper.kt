/*
 * Runs code under a ReentrantLock but waits for it only up to the timeout, then runs the code
 * without the lock. After each run, whether or not the lock was held, the queue in
 * mAfterUnlockedTasks is drained and each task is run.
 */
package ru.valvonex.utils

import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Обертка над lock-ом
 * Если поток освободил lock, автоматически выполняются все таски, которые были в удерживающем очереди
 */
class LockWrapper {
    /**
     * Сколько ждать lock, прежде чем выполнить код без него
     */
    private val mLockTimeoutMillis: Long
    private val mLock: ReentrantLock
    private val mAfterUnlockedTasks = ConcurrentLinkedQueue<Runnable>()

    constructor(lockTimeoutMillis: Long) {
        mLockTimeoutMillis = lockTimeoutMillis
        mLock = ReentrantLock()
    }

    /**
     * Lets several wrappers share one lock while keeping their own timeouts and task queues.
     */
    constructor(lock: ReentrantLock, lockTimeoutMillis: Long) {
        mLock = lock
        mLockTimeoutMillis = lockTimeoutMillis
    }

    fun sync(runnable: Runnable) {
        val isLocked = tryLock()
        try {
            runnable.run()
        } finally {
            unlock(isLocked)
        }
    }

    private fun tryLock(): Boolean {
        // An immediate tryLock succeeds without waiting, including re-entry by the thread that
        // already holds the lock. Only when it fails does the timed wait start.
        return if (mLock.tryLock()) true // default
        else {
            val t1 = System.currentTimeMillis()
            try {
                mLock.tryLock(mLockTimeoutMillis, TimeUnit.MILLISECONDS)
            } catch (ex: InterruptedException) {
                // An interrupt that arrives before the timeout has elapsed is passed to
                // Assert.fail. In either case the lock counts as not held.
                if (System.currentTimeMillis() - t1 < mLockTimeoutMillis) {
                    Assert.fail("Thread gets interrupted, but waiting time not yet passed.\nPlease don't interrupt thread, this lead to bugs. Thread: ${Thread.currentThread().name}")
                }
                ex.printStackTrace()
                false
            }
        }
    }

    private fun unlock(isLocked: Boolean) {
        /* Даже если лок не был заблокирован, все таски все равно выполняются */

        if (isLocked) {
            mLock.unlock()
        }
        while (mAfterUnlockedTasks.isNotEmpty()) {
            mAfterUnlockedTasks.poll()?.let { Assert.safelyRunTask(it) }
        }
    }

    /**
     * Unlike sync, exceptions from the callable are printed and turned into a null result.
     */
    fun <T> syncCall(run: Callable<T>): T? {
        val isLocked = tryLock()
        try {
            return run.call()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            unlock(isLocked)
        }
        return null
    }
}
