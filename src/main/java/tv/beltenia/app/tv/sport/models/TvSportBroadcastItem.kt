/*
 * Holds the card data for one broadcast: images, score visibility, notification and purchase
 * flags, and a status style. isPurchased is nullable, so code reading it must handle null as well
 * as true and false.
 */
package tv.beltenia.app.tv.sport.models

import tv.beltenia.app.sport.models.Broadcast

data class TvSportBroadcastItem(
    val eventName: String,
    val backgroundImage: String?,
    val eventTabletImage: String?,
    val eventCardSmallImage: String?,
    val broadcast: Broadcast,
    val isScoreShown: Boolean,
    val isNotificationScheduled: Boolean,
    val isPurchased: Boolean?,
    val statusStyle: TvSportBroadcastStatusStyle
)
