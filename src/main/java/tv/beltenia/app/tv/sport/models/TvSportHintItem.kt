/*
 * Holds a hidden-content type plus message and button string resources; the defaults all describe
 * the highlights case.
 */
package tv.beltenia.app.tv.sport.models

import androidx.annotation.StringRes
import tv.beltenia.app.R

data class TvSportHintItem(
    val contentType: TvSportHiddenContent = TvSportHiddenContent.Highlights,
    @StringRes val textRes: Int = R.string.hidden_highlights_hint,
    @StringRes val buttonTextRes: Int = R.string.show_highlights,
)
