/*
 * Selects a row in the fragment's list and then an item inside that row, posting itself again
 * while the row's view holder is not ready yet.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class TvSportFragmentLambda14(
    private val fragment: TvSportFragment,
    private val position: Int,
    private val rowPosition: Int,
    private val attempt: Int,
    private val function: () -> Unit,
) : java.lang.Runnable {
    override fun run() {
        if (fragment.view == null) return
        fragment.setSelectedPosition(position, false)
        val viewHolder = fragment.containerList
            .findViewHolderForAdapterPosition(position) as? ItemBridgeAdapter.ViewHolder
        // The holder exists only after the list has laid out that adapter position; before that
        // findViewHolderForAdapterPosition returns null and the retry path below is taken.
        if (viewHolder?.presenter is RowPresenter) {
            val rowViewHolder = (viewHolder.presenter as RowPresenter).getRowViewHolder(viewHolder.viewHolder)
            if (rowViewHolder != null) {
                // Jumps straight to the item without smooth scrolling; lastSelectedRowPosition is
                // only recorded when this succeeds.
                ListRowPresenter.SelectItemViewHolderTask(rowPosition).apply { isSmoothScroll = false }.run(rowViewHolder)
                fragment.lastSelectedRowPosition = position
                function()
                return
            }
        }
        // Starting from attempt 0, there are at most three runs, 16 ms apart; after the last
        // failure function still runs, so the caller's callback fires whether or not the item was
        // selected.
        if (attempt < 2) {
            fragment.containerList.postDelayed(
                TvSportFragmentLambda14(fragment, position, rowPosition, attempt + 1, function),
                16L,
            )
        } else {
            function()
        }
    }
}
