/*
 * Measures an ad timeout on a given handler thread, starting that thread if it is not alive.
 * Waiting starts the stopwatch and posts a check every 1000 ms. Each check either marks the
 * timeout, calls the listener and pauses the stopwatch, or posts itself again. Stopping pauses the
 * stopwatch and cancels checks, and reset clears the flag and the stopwatch.
 */
package ru.valvonex.adv

import android.os.Handler
import android.os.HandlerThread
import ru.valvonex.tools.StopWatch

internal class AdvTimeoutChecker(handlerThread: HandlerThread,
                                 private val mTimeoutMillis: Int,
                                 private val mTimeoutListener: (() -> Unit)?,
                                 private val mDestroyedChecker: () -> Boolean) {
    private val mStopWatch: StopWatch = StopWatch()
    @Volatile
    var isTimeout: Boolean = false
        private set
    /**
     * Checks run only at whole seconds, so a 2500 ms timeout is first seen at the 3000 ms check.
     */
    private val mCheckRunnable: Runnable = Runnable {
        removeCheckRunnable()
        if (mStopWatch.getElapsedMs(System.currentTimeMillis()) >= mTimeoutMillis) {
            isTimeout = true
            mTimeoutListener?.invoke()
            mStopWatch.pause()
        } else {
            postCheckRunnable()
        }
    }
    private val mHandler: Handler

    init {
        if (!handlerThread.isAlive) handlerThread.start()
        mHandler = Handler(handlerThread.looper)
    }

    fun isDestroyed(): Boolean {
        return mDestroyedChecker()
    }

    fun startWaiting() {
        if (!mStopWatch.isRunning()) {
            mStopWatch.start()
            postCheckRunnable()
        }
    }

    fun stopWaiting() {
        mStopWatch.pause()
        removeCheckRunnable()
    }

    fun reset() {
        isTimeout = false
        if (mStopWatch.isRunning()) {
            stopWaiting()
        }
        mStopWatch.reset()
    }

    /**
     * Goes negative once the elapsed time passes the limit.
     */
    val remainingTimeMs: Int
        get() = (mTimeoutMillis - mStopWatch.getElapsedMs(System.currentTimeMillis())).toInt()

    private fun removeCheckRunnable() {
        mHandler.removeCallbacks(mCheckRunnable)
    }

    private fun postCheckRunnable() {
        mHandler.postDelayed(mCheckRunnable, 1000)
    }

    companion object
}
