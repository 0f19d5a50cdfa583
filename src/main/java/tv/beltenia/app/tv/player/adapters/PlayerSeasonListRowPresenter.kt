package tv.beltenia.app.tv.player.adapters

import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.player.utils.SerialContentProvider
import tv.beltenia.app.tv.player.viewholders.PlayerListRowPresenter

internal class PlayerSeasonListRowPresenter : PlayerListRowPresenter() {

    lateinit var contentProvider: SerialContentProvider

    private var seasonRowViewHolder: ListRowPresenter.ViewHolder? = null

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return (super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder).also { viewHolder ->
            seasonRowViewHolder = viewHolder
            // Lets focus move without pinning the grid to its edges.
            viewHolder.mGridView?.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        // Every bind resets the selection to the current season, so focus left on another season
        // is lost on rebind.
        seasonRowViewHolder?.mGridView?.selectedPosition = contentProvider.currentSeasonIndex
    }

}
