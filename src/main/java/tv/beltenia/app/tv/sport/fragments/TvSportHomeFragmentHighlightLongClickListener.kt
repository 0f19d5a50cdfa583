/*
 * Turns a long press on a highlight card into an actions popup, kept in the fragment's
 * tvActionsPopup, with one action that opens the highlight and one that opens a broadcast by id.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvSportHomeFragmentHighlightLongClickListener(private val fragment: TvSportHomeFragment,
                                                    private val data: Any) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val item = (data as TvSportHighlightItem)
        fragment.tvActionsPopup = createTvSportHighlightActions(
            v, item, TvSportHomeFragmentOpenHighlightAction(fragment, item),
            TvSportHomeFragmentOpenBroadcastAction(fragment)
        )
        return true
    }
}
