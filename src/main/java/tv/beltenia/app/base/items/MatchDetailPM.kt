/*
 * Detail row model: icon and title resources plus summary text, type 101.
 */
package tv.beltenia.app.base.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MatchDetailPM(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val summary: String
) : PresentationModel(101)
