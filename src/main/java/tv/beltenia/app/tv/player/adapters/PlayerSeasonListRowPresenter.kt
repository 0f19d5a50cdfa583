package tv.beltenia.app.tv.player.adapters

import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.player.utils.SerialContentProvider
import tv.beltenia.app.tv.player.viewholders.PlayerListRowPresenter

class PlayerSeasonListRowPresenter: PlayerListRowPresenter() {

    var seasonRowViewHolder: ListRowPresenter.ViewHolder? = null

    // Save ViewHolder instance & Set window alignment. WINDOW_ALIGN_NO_EDGE align selected season to
    // the leftmost position
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return (super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder).also {
            seasonRowViewHolder = it
            // Applied once at creation, so every bind keeps this alignment.
            it.gridView?.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE // No windows align
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        // Runs on every bind, so a rebind always resets selection to the current season;
        // contentProvider must be set first.
        seasonRowViewHolder?.gridView?.setSelectedPosition(contentProvider.currentSeasonIndex)
    }
    // For accessing to current position without parameter
    lateinit var contentProvider: SerialContentProvider
}
