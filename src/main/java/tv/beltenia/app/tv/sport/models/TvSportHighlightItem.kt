package tv.beltenia.app.tv.sport.models

import tv.beltenia.app.sport.models.Highlight

/**
 * Purchase state is nullable with default null, distinct from false; member lists may hold null entries.
 */
data class TvSportHighlightItem(
    val highlight: Highlight,
    val broadcastId: String?,
    val isBroadcastPurchased: Boolean? = null,
    val broadcastName: String?,
    val memberLogos: List<String?>,
    val memberNames: List<String?>,
    val isPlaying: Boolean = false,
)
