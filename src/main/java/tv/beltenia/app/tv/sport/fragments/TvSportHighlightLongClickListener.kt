/*
 * Turns a long press on a highlight card into an actions popup, which is kept in the fragment.
 * Watching the highlight opens the player. The watch-broadcast callback does nothing. The cast
 * throws for null or other data, and the press is consumed.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvSportHighlightLongClickListener(
    private val fragment: TvSportFragment,
    private val data: Any?
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val data = data as TvSportHighlightItem
        fragment.tvActionsPopup = createTvSportHighlightActions(
            parentView = view,
            item = data,
            onWatchHighlight = {
                fragment.openHighlightPlayer(data)
            },
            onWatchBroadcast = { _, _ ->
            }
        )
        return true
    }
}
