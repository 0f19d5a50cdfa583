/*
 * Leanback row selection listener that ignores every selection event.
 */
package tv.beltenia.app.tv.radio

import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

class NoOpItemSelectedListener : BaseOnItemViewSelectedListener<Row> {

    /**
     * All four nullable parameters are accepted and discarded; the method returns without side
     * effects.
     */
    override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
    ) {
        // Selection changes need no handling
    }
}
