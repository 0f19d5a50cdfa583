/*
 * Calls a listener repeatedly on the looper thread that created the Handler. Each tick posts the
 * next message after intervalMillis, until stop clears isRunning and removes the pending message.
 */
package tv.beltenia.app.base.utils

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class Timer {

    var isRunning = false
        private set
    private val handler = TimerHandler(this)
    private var intervalMillis: Long = 0
    private var onTickListener: (() -> Unit)? = null

    fun start(interval: Int, onTickListener: () -> Unit) {
        // Cancelling first keeps a single chain of messages; the first tick comes after one
        // interval.
        stop()
        isRunning = true
        this.intervalMillis = interval.toLong()
        this.onTickListener = onTickListener
        handler.sendEmptyMessageDelayed(0, intervalMillis)
    }

    fun stop() {
        isRunning = false
        handler.removeMessages(0)
    }

    class TimerHandler(owner: Timer) : Handler() {

        /**
         * The weak reference lets the Timer be collected while messages are still queued; those
         * messages then do nothing.
         */
        private val ownerReference: WeakReference<Timer> = WeakReference(owner)

        override fun handleMessage(msg: Message) {
            ownerReference.get()?.apply {
                if (isRunning) {
                    onTickListener?.invoke()
                    handler.sendEmptyMessageDelayed(0, intervalMillis)
                }
            }
        }
    }
}
