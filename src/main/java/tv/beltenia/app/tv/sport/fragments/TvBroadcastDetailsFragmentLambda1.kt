/*
 * Restores focus to one item in a related-content row. It focuses the fragment's list, selects the
 * row, then has the row's presenter view holder select and focus the item at the given index. On
 * success it clears both pending focus ids on the fragment. If the row's view holder is not
 * available yet, it calls the fragment again with attempt plus one, and stops once attempt reaches
 * 3.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class TvBroadcastDetailsFragmentLambda1(
    private val fragment: TvBroadcastDetailsFragment,
    private val pair: Pair<Int, Int>,
    private val attempt: Int
) : Runnable {
    override fun run() {
        val rowIndex = pair.first
        val itemIndex = pair.second
        // If the fragment has no view, nothing runs and no retry is made.
        if (fragment.view != null) {
            fragment.containerList.requestFocus()
            fragment.setSelectedPosition(rowIndex, false)
            // findViewHolderForAdapterPosition gives null while the row is not laid out, and that
            // null leads to the retry branch below.
            val rowHolder =
                fragment.containerList.findViewHolderForAdapterPosition(rowIndex) as? ItemBridgeAdapter.ViewHolder
            val rowVH =
                if (rowHolder != null && rowHolder.presenter is RowPresenter) {
                    (rowHolder.presenter as RowPresenter).getRowViewHolder(rowHolder.viewHolder)
                } else null

            // Retries happen only while attempt is below 3; for example, a first run with attempt
            // 0 leads to at most four runs in all.
            if (rowVH != null) {
                val task = ListRowPresenter.SelectItemViewHolderTask(itemIndex)
                // Selecting without smooth scrolling makes the grid jump straight to the item.
                task.isSmoothScroll = false
                task.run(rowVH)

                (rowVH as? ListRowPresenter.ViewHolder)?.let { listVH ->
                    listVH.gridView?.let { grid ->
                        grid.requestFocus()
                        (grid.findViewHolderForAdapterPosition(itemIndex))?.itemView?.requestFocus()
                    }
                }
                // The pending ids are cleared only on this success path, so they stay set while
                // retries are still possible.
                fragment.pendingBroadcastFocusId = null
                fragment.pendingHighlightFocusId = null
            } else if (attempt < 3) {
                // Row view holder not bound yet: try again
                fragment.restoreRelatedFocusIfNeeded(attempt + 1)
            }
        }
    }
}
