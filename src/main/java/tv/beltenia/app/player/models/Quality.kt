/*
 * Lists the selectable playback qualities, each pairing a label string resource with an icon
 * drawable, from AUTO up to ULTRA_HD_2160.
 */
package tv.beltenia.app.player.models

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tv.beltenia.app.R

enum class Quality(
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int
) {
    AUTO(R.string.quality_auto, R.drawable.ic_quality_auto),
    LOW_240(R.string.quality_low, R.drawable.ic_quality_low),
    MEDIUM_360(R.string.quality_medium, R.drawable.ic_quality_medium),
    HIGH_480(R.string.quality_high, R.drawable.ic_quality_high),
    HD_720(R.string.quality_hd, R.drawable.ic_quality_hd),
    FULL_HD_1080(R.string.quality_full_hd, R.drawable.ic_quality_fhd),
    ULTRA_HD_2160(R.string.quality_4K, R.drawable.ic_quality_uhd);

    companion object {

        /**
         * Resolves one label per constant in declaration order, so an index into this list matches
         * that constant's ordinal.
         */
        fun names(context: Context): List<String> {
            return values().map { context.getString(it.nameRes) }
        }
    }
}
