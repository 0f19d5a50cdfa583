/*
 * Builds a colon-separated content key for a highlight card from the highlight id and the
 * broadcast's id, purchase flag and name, plus the member logo list. Null broadcast fields appear
 * as the text null.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class SportHomeHighlightKeySelector : (Any) -> String {
    override fun invoke(item: Any): String {
        val highlightItem = item as TvSportHighlightItem
        val id = highlightItem.highlight.id
        val broadcastId = highlightItem.broadcastId
        val isBroadcastPurchased = highlightItem.isBroadcastPurchased
        val broadcastName = highlightItem.broadcastName
        val memberLogos = highlightItem.memberLogos
        return "$id:$broadcastId:$isBroadcastPurchased:$broadcastName:$memberLogos"
    }
}
