/*
 * On click, asks the overlay's callback to toggle play-when-ready; it does nothing while no
 * callback is set.
 */
package tv.beltenia.app.player.views

import android.view.View

class ControllerOverlayViewLambda10(
    public val overlay: ControllerOverlayView
) : View.OnClickListener {
    override fun onClick(view: View) {
        overlay.callback?.togglePlayWhenReady()
    }
}
