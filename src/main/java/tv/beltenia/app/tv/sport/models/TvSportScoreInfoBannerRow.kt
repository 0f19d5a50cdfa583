/*
 * A stateless Leanback row that passes a fixed id and a null header to Row.
 */
package tv.beltenia.app.tv.sport.models

import androidx.leanback.widget.Row

class TvSportScoreInfoBannerRow : Row(-9223372036854775807L, null)
