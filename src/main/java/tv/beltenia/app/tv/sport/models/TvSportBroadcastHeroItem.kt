/*
 * Holds the hero banner data for one broadcast. Only requestInitialFocus is mutable, so it can
 * change after the item is built.
 */
package tv.beltenia.app.tv.sport.models

import tv.beltenia.app.sport.models.BroadcastDetails

data class TvSportBroadcastHeroItem(
    val details: BroadcastDetails,
    val backgroundImage: String?,
    val isScoreShown: Boolean,
    val action: TvSportDetailsButtonItem?,
    var requestInitialFocus: Boolean
)
