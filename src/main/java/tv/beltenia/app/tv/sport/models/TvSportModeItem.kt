/*
 * Pairs a section mode with its title resource and a flag for whether it is selected.
 */
package tv.beltenia.app.tv.sport.models

import androidx.annotation.StringRes
import tv.beltenia.app.sport.models.SportSectionMode

data class TvSportModeItem(
    val mode: SportSectionMode,
    @StringRes val titleRes: Int,
    val isSelected: Boolean,
)
