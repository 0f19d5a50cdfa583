package tv.beltenia.app.tv.radio

import android.view.View
import androidx.leanback.widget.ViewHolderTask
import androidx.recyclerview.widget.RecyclerView

/** Focuses the given view holder while the stations row is still shown for the same transition */
class RadioStationFocusTask(
    private val radioFragment: RadioPlayerFragment,
    private val anchorView: View,
    private val transitionId: Int,
) : ViewHolderTask {
    override fun run(holder: RecyclerView.ViewHolder?) {
        // Leanback may run the task with a null holder when the position has no view yet.
        if (holder != null &&
            radioFragment.mView === anchorView &&
            radioFragment.stationsVisible &&
            radioFragment.stationsTransitionId == transitionId
        ) {
            holder.itemView?.requestFocus()
        }
    }
}
