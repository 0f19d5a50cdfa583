/*
 * Handles clicks on Leanback rows. When the clicked item is a sport highlight entry, its highlight
 * is converted to a playback item and passed to the owning fragment to play.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvHighlightPlayerFragmentLambda5(
    private val fragment: TvHighlightPlayerFragment
) : BaseOnItemViewClickedListener<Row> {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Any other item, including null, falls through, so the click does nothing.
        if (item is TvSportHighlightItem) {
            val highlight = item.highlight
            fragment.playHighlight(highlight.toPlaybackItem())
        }
    }
}
