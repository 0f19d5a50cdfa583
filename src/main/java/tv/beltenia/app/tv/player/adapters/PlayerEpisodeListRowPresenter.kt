package tv.beltenia.app.tv.player.adapters

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.player.utils.SerialContentProvider
import tv.beltenia.app.tv.player.viewholders.PlayerListRowPresenter

internal class PlayerEpisodeListRowPresenter : PlayerListRowPresenter() {

    lateinit var contentProvider: SerialContentProvider

    lateinit var onRowViewSelected: (selected: Boolean) -> Unit

    private var episodeRowViewHolder: ListRowPresenter.ViewHolder? = null

    var isFirstLoad: Boolean = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        // Keeps the last created holder so onBindRowViewHolder can set its selection; the cast
        // relies on ListRowPresenter creating this holder type.
        return (super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder).also { viewHolder ->
            episodeRowViewHolder = viewHolder
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        if (isFirstLoad) {
            isFirstLoad = false
            // Only the first bind after isFirstLoad is set jumps to the current episode; later
            // rebinds keep the user's focus.
            episodeRowViewHolder?.mGridView?.selectedPosition = contentProvider.currentEpisodeIndex
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder?, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        // Must be assigned before the row is selected, or the lateinit access throws.
        onRowViewSelected.invoke(selected)
    }
}
