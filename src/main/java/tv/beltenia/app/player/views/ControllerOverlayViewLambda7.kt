/*
 * Lazy supplier: classId 0 returns the ic_scale_on drawable by passing the overlay to
 * getDrawableCompat, and any other value returns the SMS code fragment's viewModelFactory as it is
 * at call time.
 */
package tv.beltenia.app.player.views

import tv.beltenia.app.R
import tv.beltenia.app.auth.fragments.SmsCodeConfirmFragment
import tv.beltenia.app.base.extensions.getDrawableCompat

class ControllerOverlayViewLambda7(
    public val classId: Int,
    public val captured: Any
) : () -> Any? {
    override fun invoke(): Any? {
        if (classId == 0) return getDrawableCompat(
            R.drawable.ic_scale_on,
            captured as ControllerOverlayView
        )
        return (captured as SmsCodeConfirmFragment).viewModelFactory
    }
}
