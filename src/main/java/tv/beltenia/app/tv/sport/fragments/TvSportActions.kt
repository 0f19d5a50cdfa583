/*
 * Builds the action popups for sport broadcast and highlight items. Each function collects its
 * actions in display order and passes them to a TvActionsPopup anchored on the given view.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View

import tv.beltenia.app.R
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

fun createTvSportBroadcastActions(
    parentView: View,
    item: TvSportBroadcastItem,
    onWatch: () -> Unit,
    onDetails: () -> Unit
): TvActionsPopup {
    val actions = mutableListOf<TvActionsPopup.Action>()

    // Current time in whole seconds, shifted by the TimeSynchronizer offset; for example, a clock
    // at 1000 s with diff 5 gives 995.
    val nowInSeconds = ((System.currentTimeMillis() / 1000).toInt()) - TimeSynchronizer.diff
    // Watch is offered only once the broadcast has started, so a future broadcast shows only
    // Details.
    if (item.broadcast.startTime <= nowInSeconds) {
        actions.add(TvActionsPopup.Action(R.string.watch, null, onWatch))
    }
    actions.add(TvActionsPopup.Action(R.string.details, null, onDetails))

    return TvActionsPopup(parentView, true, actions)
}

fun createTvSportHighlightActions(
    parentView: View,
    item: TvSportHighlightItem,
    onWatchHighlight: () -> Unit,
    onWatchBroadcast: (String, Boolean?) -> Unit
): TvActionsPopup {
    val actions = mutableListOf<TvActionsPopup.Action>()

    actions.add(TvActionsPopup.Action(R.string.watch_highlight, null, onWatchHighlight))
    // Watch broadcast is added only when the highlight has a broadcast id; its purchase flag,
    // which may be null, is passed along.
    item.broadcastId?.let { broadcastId ->
        actions.add(TvActionsPopup.Action(R.string.watch_broadcast, null) {
            onWatchBroadcast(broadcastId, item.isBroadcastPurchased)
        })
    }

    return TvActionsPopup(parentView, true, actions)
}
