/*
 * Holds what SportBroadcastCardBinder.bind reads: titles, background image, score and alarm flags.
 */
package tv.beltenia.app.sport.adapters

import tv.beltenia.app.sport.models.Broadcast

data class SportBroadcastCardData(
    val eventName: String,
    val broadcast: Broadcast,
    val backgroundImage: String?,
    val isScoreShown: Boolean,
    val isNotificationScheduled: Boolean,
)
