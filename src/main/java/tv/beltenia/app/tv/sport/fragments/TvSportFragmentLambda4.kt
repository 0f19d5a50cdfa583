/*
 * Posted step that selects an item, at taskPosition, inside the row at rowPosition for one date.
 * It stops without effect if the view is gone, if positionToken no longer equals
 * datePositionToken, or if selectedDateForMode no longer returns the captured date.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter

class TvSportFragmentLambda4(
    private val fragment: TvSportFragment,
    private val positionToken: Int,
    private val date: String,
    private val rowPosition: Int,
    private val attempt: Int,
    private val function: (() -> Unit)?,
    private val taskPosition: Int,
) : java.lang.Runnable {
    override fun run() {
        // A token mismatch means this run belongs to an earlier positioning request, so it exits
        // without selecting anything or calling function.
        if (fragment.view == null || positionToken != fragment.datePositionToken || fragment.selectedDateForMode() != date) return
        fragment.setSelectedPosition(rowPosition, false)
        val viewHolder = fragment.containerList
            .findViewHolderForAdapterPosition(rowPosition) as? ItemBridgeAdapter.ViewHolder
        if (viewHolder?.presenter is RowPresenter) {
            val rowViewHolder = (viewHolder.presenter as RowPresenter).getRowViewHolder(viewHolder.viewHolder)
            if (rowViewHolder != null) {
                ListRowPresenter.SelectItemViewHolderTask(taskPosition).apply { isSmoothScroll = false }.run(rowViewHolder)
                // The pending date focus is cleared only if it still names this date, so a newer
                // pending date is kept.
                if (fragment.pendingDateFocusDate == date) fragment.pendingDateFocusDate = null
                function?.invoke()
                return
            }
        }
        // If the row holder is not ready, retrying is handed to retryPositionDate with the same
        // attempt count and token; function is not called here on that path.
        fragment.retryPositionDate(date, attempt, positionToken, function)
    }
}
