/*
 * Routes scroll gestures on the controller to its brightness and volume overlay, and counts them
 * as handled only in fullscreen.
 */
package tv.beltenia.app.player.views

import android.view.GestureDetector
import android.view.MotionEvent

class GestureDetectorListener(private val view: ValvoroMediaControllerView) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true claims the touch so the rest of the gesture keeps arriving and scrolls can be
     * detected.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val isFullscreen = view.callback?.isFullscreen ?: false
        // The overlay always receives the scroll, even when not in fullscreen
        val handled = view.brightnessVolumeOverlayView.onScroll(e1, e2, distanceY)
        return isFullscreen && handled || super.onScroll(e1, e2, distanceX, distanceY)
    }
}
