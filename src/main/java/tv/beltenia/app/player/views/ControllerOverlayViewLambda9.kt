/*
 * On click, forwards a previous-button press to the overlay's callback; it does nothing if the
 * callback is null.
 */
package tv.beltenia.app.player.views

import android.view.View

class ControllerOverlayViewLambda9(
    public val overlay: ControllerOverlayView
) : View.OnClickListener {
    override fun onClick(view: View) {
        overlay.callback?.previousButtonClick()
    }
}
