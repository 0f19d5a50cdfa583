/*
 * Wraps a description item in a Leanback Row so row presenters can render it.
 */
package tv.beltenia.app.tv.sport.models

import androidx.leanback.widget.Row

class TvSportDescriptionRow(
    val item: TvSportDescriptionItem,
) : Row()
