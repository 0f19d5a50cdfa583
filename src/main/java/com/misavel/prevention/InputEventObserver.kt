/*
 * Turns down, move and up touch actions from an InputDetectionFrameLayout into TouchEvent records,
 * dropping other actions and ignoring key events. It fans each record out to listeners kept in an
 * insertion-ordered set. Subscribe, unsubscribe and delivery all share the observer's own lock.
 */
package com.misavel.prevention

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import com.misavel.prevention.mobile_kit.system.InputDetectionFrameLayout

internal class InputEventObserver : InputDetectionFrameLayout.Observer {

    //----------------- Receivers -----------------------------------------------------------------------------------

    final override fun onDetach(frameLayout: InputDetectionFrameLayout) {
        frameLayout.unsubscribe(this)
    }

    final override fun onKeyEvent(frameLayout: InputDetectionFrameLayout, keyEvent: KeyEvent) {}

    final override fun onMotionEvent(frameLayout: InputDetectionFrameLayout, motionEvent: MotionEvent) {
        when (motionEvent.action) {
            MotionEvent.ACTION_UP -> EventType.OnSingleTapUp
            MotionEvent.ACTION_MOVE -> EventType.OnMove
            MotionEvent.ACTION_DOWN -> EventType.OnDown
            else -> EventType.Unknown
        }.takeIf { it != EventType.Unknown }?.let { eventType ->
            // Convert the event's uptime timestamp to the elapsed-realtime clock
            val eventTime = SystemClock.uptimeMillis() - motionEvent.eventTime
            // The first field places the event on the elapsed-realtime clock: uptime 5000 and
            // event time 4900 give an age of 100 ms, so an elapsedRealtime of 9000 yields 8900.
            val touchEvent = TouchEvent(
                SystemClock.elapsedRealtime() - eventTime,
                System.currentTimeMillis(),
                frameLayout.activityName,
                eventType,
                motionEvent.x,
                motionEvent.y,
                motionEvent.pressure,
                motionEvent.size
            )
            // Listeners run under the lock in subscription order; a listener must not subscribe or
            // unsubscribe during delivery, because changing the set mid-iteration throws.
            synchronized(this) { observers.forEach { observer -> observer(touchEvent) } }
        }
    }

    //----------------- Synchronized --------------------------------------------------------------------------------------

    private val observers = LinkedHashSet<(TouchEvent) -> Unit>()

    fun subscribeSync(observer: (TouchEvent) -> Unit) = synchronized(this) { observers.add(observer) }

    fun unsubscribeSync(observer: (TouchEvent) -> Unit) = synchronized(this) { observers.remove(observer) }
}
