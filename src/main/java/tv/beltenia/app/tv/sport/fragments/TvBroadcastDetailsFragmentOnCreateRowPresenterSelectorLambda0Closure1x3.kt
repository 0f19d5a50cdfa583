/*
 * A long press on a broadcast row builds an action popup and stores it on the fragment. The popup
 * offers Watch only for broadcasts that have started, and it always offers Details. Each action
 * runs a TvBroadcastDetailsFragmentLambda handler that gets the fragment and the broadcast item.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvBroadcastDetailsFragmentOnCreateRowPresenterSelectorLambda0Closure1x3(
    private val fragment: TvBroadcastDetailsFragment,
    private val item: Any
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // The row must hold a TvSportBroadcastItem, or this cast throws ClassCastException.
        val broadcastItem = item as TvSportBroadcastItem
        val popupActions = mutableListOf<TvActionsPopup.Action>()
        // Watching is offered only once the broadcast has started (server-synchronized time)
        if (broadcastItem.broadcast.startTime <= (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) {
            // Example: at 1000 s local time with a diff of 30, the cutoff is 970, so a start time
            // of 960 adds Watch and 980 does not.
            popupActions.add(
                TvActionsPopup.Action(
                    R.string.watch, null, TvBroadcastDetailsFragmentLambda7(fragment, broadcastItem)
                )
            )
        }
        popupActions.add(
            TvActionsPopup.Action(
                R.string.details, null, TvBroadcastDetailsFragmentLambda8(fragment, broadcastItem)
            )
        )
        // The new popup replaces any popup the fragment was holding before.
        fragment.tvActionsPopup = TvActionsPopup(view, true, popupActions)
        // Returning true consumes the long press.
        return true
    }

}
