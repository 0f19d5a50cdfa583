/*
 * Zero-argument function whose result depends on classId: 0 returns the LoginPasswordFragment's
 * viewModelFactory, 1 loads the volume-high drawable for a BrightnessVolumeOverlayView, other
 * values return itemHeight of a banners adapter.
 */
package tv.beltenia.app.auth.fragments

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView
import tv.beltenia.app.sport.adapters.SportHomeAdapter

class LoginPasswordFragmentLambda5(
    private val classId: Int,
    private val target: Any
) : () -> Any? {
    override fun invoke(): Any? {
        // The target's type must match classId, else the cast throws.
        when (classId) {
            0 -> return (target as LoginPasswordFragment).run { viewModelFactory }
            1 -> return (target as BrightnessVolumeOverlayView).run {
                getDrawableCompat(R.drawable.ic_volume_high)
            }
            else -> return (target as SportHomeAdapter.BannersAdapter).run { itemHeight }
        }
    }
}
