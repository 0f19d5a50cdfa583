/*
 * Each time it is invoked, it returns the ic_scale_off drawable by calling getDrawableCompat with
 * the overlay.
 */
package tv.beltenia.app.player.views

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat

class ControllerOverlayViewLambda8(
    public val overlay: ControllerOverlayView
) : () -> Any? {
    override fun invoke(): Any? {
        return getDrawableCompat(
            R.drawable.ic_scale_off,
            overlay
        )
    }
}
