/*
 * Moves selection and focus to a broadcast at a given (row, item) position, doing nothing if the
 * fragment's view has been replaced since the task was built. When the row's view holder exists,
 * it selects the item without smooth scrolling, focuses the row grid and then the item view, and
 * clears the fragment's pending focus id. Otherwise it asks the fragment to schedule another
 * attempt with a higher count, until retryCount reaches 3.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView

internal class RestoreBroadcastFocusTask(
    private val fragment: TvSportHomeRowFragment,
    private val view: View,
    private val pair: Pair<Int, Int>,
    private val gridView: VerticalGridView,
    private val retryCount: Int
) : Runnable {
    override fun run() {
        // A stale task must not touch a newer view.
        if (fragment.view != view) {
            return
        }
        val (rowIndex, broadcastIndex) = pair
        fragment.setSelectedPosition(rowIndex, false)

        val row = gridView.findViewHolderForAdapterPosition(rowIndex) as? ItemBridgeAdapter.ViewHolder
        val vh = row
            ?.takeIf { it.presenter is RowPresenter }
            ?.let { (it.presenter as RowPresenter).getRowViewHolder(it.viewHolder) }
        if (vh != null) {
            val selectTask = ListRowPresenter.SelectItemViewHolderTask(broadcastIndex).apply {
                isSmoothScroll = false
            }
            selectTask.run(vh)
            (vh as? ListRowPresenter.ViewHolder)?.gridView?.let { rowGrid ->
                rowGrid.requestFocus()
                rowGrid.findViewHolderForAdapterPosition(broadcastIndex)?.itemView?.requestFocus()
            }
            // This is cleared only on success, so a final failed attempt leaves the pending id
            // set.
            fragment.pendingBroadcastFocusId = null
        } else if (retryCount < 3) {
            // The row may not be laid out yet; try again a limited number of times
            fragment.restoreBroadcastFocusIfNeeded(retryCount + 1)
        }
    }
}
