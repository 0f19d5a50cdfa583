package tv.beltenia.app.tv.sport.models

import tv.beltenia.app.sport.models.Highlight

/**
 * Purchase state is nullable with default null, distinct from false; member lists are untyped.
 */
data class TvSportHighlightItem(
    val highlight: Highlight,
    val broadcastId: String?,
    val isBroadcastPurchased: Boolean? = null,
    val broadcastName: String?,
    val memberLogos: ArrayList<*>,
    val memberNames: ArrayList<*>,
    val isPlaying: Boolean = false,
)
