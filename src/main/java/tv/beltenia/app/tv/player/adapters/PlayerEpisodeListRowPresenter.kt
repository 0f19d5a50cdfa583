package tv.beltenia.app.tv.player.adapters

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.player.utils.SerialContentProvider
import tv.beltenia.app.tv.player.viewholders.PlayerListRowPresenter

class PlayerEpisodeListRowPresenter: PlayerListRowPresenter() {
    // Observer for individual rows. Each row can have a different value, so it's needed to track
    // the ViewHolder
    var episodeRowViewHolder: ListRowPresenter.ViewHolder? = null

    // First time EpisodeRow loading
    var isFirstLoad = false

    // Callback when Episodes row is focused / no longer focused
    lateinit var onRowViewSelected: (Boolean) -> Unit

    // For accessing to current position without parameter
    lateinit var contentProvider: SerialContentProvider

    // Save viewHolder instance
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        // Only the most recently created holder is kept; an earlier one is overwritten.
        return (super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder).also {
            episodeRowViewHolder = it
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        // Set isFirstLoad before binding to jump to the current episode once; later binds keep the
        // user's position.
        if(isFirstLoad){ // Move focus from edge to default position
            isFirstLoad = false
            // contentProvider must be assigned before the first bind, or the lateinit access
            // throws.
            episodeRowViewHolder?.gridView?.setSelectedPosition(contentProvider.currentEpisodeIndex)
        }
    }

    // Episode row has been selected/unselected
    override fun onRowViewSelected(holder: RowPresenter.ViewHolder?, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        // onRowViewSelected must be assigned before selection changes, or the lateinit access
        // throws.
        onRowViewSelected.invoke(selected)
    }
}
