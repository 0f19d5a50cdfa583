/*
 * Holds one labelled detail line: an icon drawable resource, a name and its value.
 */
package tv.beltenia.app.tv.sport.models

import androidx.annotation.DrawableRes

data class Property(
    @DrawableRes val iconRes: Int,
    val name: String,
    val value: String
)
