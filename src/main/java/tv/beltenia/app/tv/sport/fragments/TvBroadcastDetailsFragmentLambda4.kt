/*
 * Routes clicks on items in the fragment's rows by item type. Broadcast items open the related
 * broadcast, highlight items open the highlight player, and hint items reveal hidden content.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem
import tv.beltenia.app.tv.sport.models.TvSportHintItem

class TvBroadcastDetailsFragmentLambda4(
    private val fragment: TvBroadcastDetailsFragment
) : BaseOnItemViewClickedListener<Any> {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        // Any other item type, and a null item, falls through with no action and no error.
        when (item) {
            is TvSportBroadcastItem -> fragment.openRelatedBroadcast(item)
            is TvSportHighlightItem -> fragment.openHighlightPlayer(item)
            is TvSportHintItem -> fragment.showHiddenContent(item)
        }
    }
}
