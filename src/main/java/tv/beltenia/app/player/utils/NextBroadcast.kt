/*
 * Holds a broadcast together with its event name and an optional thumbnail URL.
 */
package tv.beltenia.app.player.utils

import tv.beltenia.app.sport.models.Broadcast

data class NextBroadcast(
    val eventName: String,
    val thumbnailUrl: String?,
    val broadcast: Broadcast
)
