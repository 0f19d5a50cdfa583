/*
 * Before it opens broadcast details, it clears the pending date and highlight focus and stores
 * this item's broadcast id as pendingBroadcastFocusId.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvSportFragmentLambda19(
    private val fragment: TvSportFragment,
    private val item: TvSportBroadcastItem,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.pendingDateFocusDate = null
        fragment.pendingBroadcastFocusId = item.broadcast.id
        fragment.pendingHighlightFocusId = null
        fragment.openTvSportBroadcastDetails(item)
    }
}
