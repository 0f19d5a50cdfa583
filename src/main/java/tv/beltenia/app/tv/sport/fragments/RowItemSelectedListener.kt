/*
 * On each item selection, passes the selected row position to the title helper, records the id
 * when the item is a broadcast, then lets the fragment decide whether to load more sportcasts.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

internal class RowItemSelectedListener(
    private val fragment: TvSportHomeRowFragment
) : BaseOnItemViewSelectedListener<Any> {

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        fragment.titleHelper?.onRowSelected(fragment.selectedPosition)
        // Other item types keep the previously recorded broadcast id.
        if (item is TvSportBroadcastItem) {
            fragment.selectedBroadcastId = item.broadcast.id
        }
        fragment.maybeLoadMoreSportcasts()
    }
}
