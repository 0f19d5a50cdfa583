/*
 * Turns a broadcast item into a colon-joined key of its id, three image values and three flags, so
 * changing any of them changes the key.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

private class BroadcastKeySelector : (TvSportBroadcastItem) -> Any {
    override fun invoke(item: TvSportBroadcastItem): Any {
        return "${item.broadcast.id}:${item.backgroundImage}:${item.eventTabletImage}:${item.eventCardSmallImage}:${item.isNotificationScheduled}:${item.isScoreShown}:${item.isPurchased}"
    }
}
