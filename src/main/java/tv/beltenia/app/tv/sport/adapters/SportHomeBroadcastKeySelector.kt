/*
 * Builds a colon-separated content key for a broadcast card from the broadcast's id, times and
 * members, plus the card's three images and its purchase and score flags. A change in any of these
 * fields changes the key. Example: id 5 with two null images and no score gives a key such as
 * 5:start:end:members:...:null:true:false.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class SportHomeBroadcastKeySelector : (Any) -> String {
    override fun invoke(item: Any): String {
        // The cast throws ClassCastException for any other type; TvSportHomeAdapter calls this
        // only for TvSportBroadcastItem.
        val broadcastItem = item as TvSportBroadcastItem
        val broadcast = broadcastItem.broadcast
        val id = broadcast.id
        val startTime = broadcast.startTime
        val endTime = broadcast.endTime
        val members = broadcast.members
        val backgroundImage = broadcastItem.backgroundImage
        val eventTabletImage = broadcastItem.eventTabletImage
        val eventCardSmallImage = broadcastItem.eventCardSmallImage
        val isPurchased = broadcastItem.isPurchased
        val isScoreShown = broadcastItem.isScoreShown
        val sb = StringBuilder()
        sb.append(id)
        sb.append(":")
        sb.append(startTime)
        sb.append(":")
        sb.append(endTime)
        sb.append(":")
        // Each value is appended in its string form, and a null appends the text null.
        sb.append(members)
        sb.append(":")
        sb.append(backgroundImage)
        sb.append(":")
        sb.append(eventTabletImage)
        sb.append(":")
        sb.append(eventCardSmallImage)
        sb.append(":")
        sb.append(isPurchased)
        sb.append(":")
        sb.append(isScoreShown)
        return sb.toString()
    }
}
