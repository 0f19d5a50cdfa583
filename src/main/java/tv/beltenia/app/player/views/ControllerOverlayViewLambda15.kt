/*
 * On click, forwards a debug-button press to the overlay's callback; it does nothing if the
 * callback is null.
 */
package tv.beltenia.app.player.views

import android.view.View

class ControllerOverlayViewLambda15(
    public val overlay: ControllerOverlayView
) : View.OnClickListener {
    override fun onClick(view: View) {
        overlay.callback?.debugButtonClick()
    }
}
