/*
 * Turns touches on the player overlay into overlay actions. A confirmed single tap shows or hides
 * the controls, and a double tap seeks backward or forward depending on which half of the screen
 * was hit. A vertical drag goes to the brightness and volume panel. Returning true from onDown
 * lets the GestureDetector keep sending scroll, tap and double-tap events for the same touch.
 */
package tv.beltenia.app.player.views

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.isVisible

class ControllerOverlayViewGestureDetectorClosure(
    val view: ControllerOverlayView
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent) = true

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        val binding = view.binding
        val isSeekAreaVisible = binding.seekBackwardLayout.isVisible || binding.seekForwardLayout.isVisible
        // The drag panel takes part only when no seek area is showing and the callback reports
        // fullscreen local playback; a null callback makes this false.
        val isAnyPanelAvailable = !isSeekAreaVisible &&
            view.callback?.isFullscreen == true && view.callback?.isPlayingLocally() == true
        val result = isAnyPanelAvailable && binding.brightnessVolumeOverlayView.onScroll(
            e1,
            e2,
            distanceY,
        )
        return result || super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (view.isVisible()) {
            view.hide()
        } else {
            view.show()
        }
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (view.isSeekAllowed) {
            // Uses half the display width, not the view width, with integer division: on a
            // 1080-pixel screen a tap at x=539 seeks backward and one at x=540 seeks forward.
            if (e.x < (view.resources.displayMetrics.widthPixels / 2)) {
                view.seekBackward(e)
            } else {
                view.seekForward(e)
            }
        }
        return true
    }
}
