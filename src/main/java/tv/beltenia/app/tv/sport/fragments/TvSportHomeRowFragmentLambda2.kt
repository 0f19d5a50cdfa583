/*
 * Posted task that moves focus to the card whose row and card positions are given by pair. It
 * selects the row, looks up that row's view holder, and asks the fragment to retry while the row
 * is not bound. Once the holder is found, it selects and focuses the card and clears
 * pendingBroadcastFocusId.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView

internal class TvSportHomeRowFragmentLambda2(
    private val fragment: TvSportHomeRowFragment,
    private val view: View,
    private val pair: Pair<*, *>,
    private val verticalGrid: VerticalGridView,
    private val attempt: Int,
) : Runnable {
    override fun run() {
        val rowIndex = pair.first
        with(TvSportHomeRowFragment.Companion) {
            // A different view means the layout was replaced after the task was created, so the
            // task stops and leaves the pending id set.
            if (fragment.view != view) return
            fragment.setSelectedPosition((rowIndex as Number).toInt(), false)
            // Null while the row is not bound, or when its holder has no RowPresenter.
            val rowViewHolder = verticalGrid
                .findViewHolderForAdapterPosition(rowIndex.toInt())
                ?.let { vh ->
                    val bridgeViewHolder = vh as? ItemBridgeAdapter.ViewHolder
                    if (bridgeViewHolder != null && bridgeViewHolder.presenter is RowPresenter) {
                        (bridgeViewHolder.presenter as RowPresenter).getRowViewHolder(bridgeViewHolder.viewHolder)
                    } else {
                        null
                    }
                }
            if (rowViewHolder == null) {
                // Retries happen only while attempt is below 3; after that, the pending id stays
                // set.
                if (attempt < 3) {
                    fragment.restoreBroadcastFocusIfNeeded(attempt + 1)
                }
                return
            }
            val cardIndex = pair.second as Number
            ListRowPresenter
                .SelectItemViewHolderTask(cardIndex.toInt())
                .apply { isSmoothScroll = false }
                .run(rowViewHolder)
            val gridView = (rowViewHolder as? ListRowPresenter.ViewHolder)?.gridView
            gridView?.requestFocus()
            // If the card's view is not bound yet, focus stays on the row's grid.
            gridView?.findViewHolderForAdapterPosition(cardIndex.toInt())?.let { vh ->
                vh.itemView.requestFocus()
            }
            fragment.pendingBroadcastFocusId = null
        }
    }
}
