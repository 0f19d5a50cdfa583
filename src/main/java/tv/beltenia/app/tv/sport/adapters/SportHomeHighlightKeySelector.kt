package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class SportHomeHighlightKeySelector : (Any) -> String {
    override fun invoke(item: Any): String {
        // Fails with ClassCastException on any other item type.
        val it = item as TvSportHighlightItem
        val id = it.highlight.id
        val broadcastId = it.broadcastId
        val isBroadcastPurchased = it.isBroadcastPurchased
        val broadcastName = it.broadcastName
        val memberLogos = it.memberLogos
        // Key changes when the highlight, its broadcast, purchase state, name or logos change.
        return "$id:$broadcastId:$isBroadcastPurchased:$broadcastName:$memberLogos"
    }
}
