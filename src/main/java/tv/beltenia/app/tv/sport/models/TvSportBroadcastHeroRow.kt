/*
 * Wraps a hero item in a Leanback Row so row presenters can display it.
 */
package tv.beltenia.app.tv.sport.models

import androidx.leanback.widget.Row

class TvSportBroadcastHeroRow(
    val item: TvSportBroadcastHeroItem
) : Row()
