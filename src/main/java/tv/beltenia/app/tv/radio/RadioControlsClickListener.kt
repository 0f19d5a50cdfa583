/*
 * Forwards clicks on Leanback playback-control actions to the fragment's dispatchAction, ignoring
 * clicks from any other kind of row or on non-Action items.
 */
package tv.beltenia.app.tv.radio

import androidx.leanback.widget.Action
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.PlaybackRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

class RadioControlsClickListener(
        private val fragment: RadioPlayerFragment
) : BaseOnItemViewClickedListener<Row> {

    override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
    ) {
        if (rowViewHolder is PlaybackRowPresenter.ViewHolder && item is Action) {
            // Null is passed for the key event because a click has none.
            fragment.dispatchAction(item, null)
        }
    }
}
