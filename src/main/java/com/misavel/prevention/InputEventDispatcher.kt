/*
 * Relays input seen by an InputDetectionFrameLayout to registered listeners. Key events are
 * reduced to their key code, and motion events to the tool type of the first pointer. Listeners
 * run while the dispatcher's own monitor is held.
 */
package com.misavel.prevention

import android.view.KeyEvent
import android.view.MotionEvent
import com.misavel.prevention.mobile_kit.system.InputDetectionFrameLayout

internal class InputEventDispatcher : InputDetectionFrameLayout.Observer {

    val keyListeners = mutableSetOf<(KeyEventData) -> Unit>()
    val motionListeners = mutableSetOf<(ToolType) -> Unit>()

    override fun onDetach(frameLayout: InputDetectionFrameLayout) {
        frameLayout.observers.remove(this)
    }

    override fun onKeyEvent(frameLayout: InputDetectionFrameLayout, keyEvent: KeyEvent) {
        val keyEventData = KeyEventData(keyEvent.keyCode)
        synchronized(this) {
            for (listener in keyListeners) {
                listener(keyEventData)
            }
        }
    }

    override fun onMotionEvent(frameLayout: InputDetectionFrameLayout, motionEvent: MotionEvent) {
        // Index 0 is the first pointer, so tool types of any other pointers in a multi-touch event
        // are not passed on.
        val toolType = ToolType(motionEvent.getToolType(0))
        synchronized(this) {
            for (listener in motionListeners) {
                listener(toolType)
            }
        }
    }
}
