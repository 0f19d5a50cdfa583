/*
 * A more tile bound to a sport home row, where the icon and background vary but the label passed
 * to MoreItem is fixed to R.string.all.
 */
package tv.beltenia.app.tv.sport.models

import androidx.annotation.DrawableRes
import tv.beltenia.app.R
import tv.beltenia.app.sport.models.SportHomeRow
import tv.beltenia.app.tv.base.itempresenters.MoreItem

class TvSportHomeMoreItem(
    @DrawableRes iconRes: Int,
    @DrawableRes backgroundRes: Int,
    val row: SportHomeRow,
) : MoreItem(iconRes, backgroundRes, R.string.all)
