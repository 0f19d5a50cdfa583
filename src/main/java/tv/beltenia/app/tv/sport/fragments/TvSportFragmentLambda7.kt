/*
 * Function1 that works by classId. With 0 it handles key events for the sport fragment's date row
 * and returns true when it consumes the event. With any other id it shows an episode description
 * dialog from SerialSeasonsLayout and returns Unit. The key branch first adjusts alignment and
 * scroll strategy when focus crosses between the date row and the first content row. It then
 * blocks moving down into empty broadcast content. Last, it lets left/right at the edge of the
 * date window shift the window once per press, with the direction locked until key up.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.leanback.widget.BaseGridView
import tv.beltenia.app.R
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout
import tv.beltenia.app.sport.models.SportSectionMode
import tv.beltenia.app.tv.sport.models.TvSportDateArrowItem
import tv.beltenia.app.tv.sport.models.TvSportDateDirection
import tv.beltenia.app.tv.sport.models.TvSportDateItem

class TvSportFragmentLambda7(
    private val classId: Int,
    private val target: Any,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (classId) {
        0 -> {
            val fragment = target as TvSportFragment
            val event = p0 as android.view.KeyEvent
            // Only the first DOWN of a press adjusts alignment; content rows start at controlRows,
            // and moving down from the date row needs at least one content row (controlRows <
            // size).
            if (event.action == android.view.KeyEvent.ACTION_DOWN && event.repeatCount <= 0) {
                val adapter = fragment.sportAdapter
                val controlRows = adapter.controlRowsCount
                val moveFromDateToContent = event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && fragment.selectedPosition == adapter.getDateRowPosition() && controlRows < adapter.size()
                val moveFromContentToDate = event.keyCode == KeyEvent.KEYCODE_DPAD_UP && fragment.selectedPosition == controlRows
                if (moveFromDateToContent || moveFromContentToDate) {
                    fragment.updateRowsWindowAlignment(if (moveFromDateToContent) controlRows else adapter.getDateRowPosition())
                    fragment.containerList.setFocusScrollStrategy(if (moveFromDateToContent) {
                        // Aligned scrolling is used for highlights or when more than one content
                        // row exists; for example, size 5 with 3 control rows leaves 2 rows and
                        // uses aligned scrolling, while size 4 leaves 1 row and uses item
                        // scrolling.
                        if (fragment.selectedMode == SportSectionMode.Highlights || (adapter.size() - adapter.controlRowsCount).coerceAtLeast(0) > 1) BaseGridView.FOCUS_SCROLL_ALIGNED else BaseGridView.FOCUS_SCROLL_ITEM
                    } else {
                        BaseGridView.FOCUS_SCROLL_ITEM
                    })
                }
            }
            // DOWN on or below the date row is consumed when broadcasts have loaded but the event
            // list is empty, so focus does not move into empty content.
            if (event.action == android.view.KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && fragment.selectedMode == SportSectionMode.Broadcasts && fragment.hasBroadcastContentLoaded && fragment.currentEvents.isEmpty() && fragment.selectedPosition >= fragment.sportAdapter.getDateRowPosition()) return true
            val direction = when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> TvSportDateDirection.Previous
                KeyEvent.KEYCODE_DPAD_RIGHT -> TvSportDateDirection.Next
                else -> null
            }
            // Any key other than left/right clears the direction lock and is not consumed.
            if (direction == null) {
                fragment.lockedDateWindowDirection = null
                return false
            }
            // Releasing left or right also clears the lock, so the next press can move the window
            // again.
            if (event.action == KeyEvent.ACTION_UP) {
                fragment.lockedDateWindowDirection = null
                return false
            }
            if (event.action != KeyEvent.ACTION_DOWN || fragment.selectedPosition != fragment.sportAdapter.getDateRowPosition()) return false
            // While the lock is set, further DOWN events for left/right are consumed without
            // moving the window a second time.
            if (fragment.lockedDateWindowDirection != null) return true
            // A shift is allowed when the focused item is an arrow pointing the same way, or a
            // date at position 1 for Previous, or a date whose position equals the day count of
            // dateWindowStart's month for Next (position 30 in a 30-day month).
            val allowed = when (val item = fragment.focusedDateRowItem) {
                is TvSportDateArrowItem -> item.direction == direction
                is TvSportDateItem -> when (direction) {
                    TvSportDateDirection.Previous -> fragment.sportAdapter.getDatePosition(item.date) == 1
                    TvSportDateDirection.Next -> fragment.sportAdapter.getDatePosition(item.date) == fragment.dateWindowStart.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
                }
                else -> false
            }
            if (!allowed) return false
            // Only an initial press locks and moves the window; a repeat that arrives with no lock
            // set is still consumed but does nothing.
            if (event.repeatCount <= 0) {
                fragment.lockedDateWindowDirection = direction
                fragment.moveDateWindow(direction)
            }
            return true
        }
        else -> {
            // Logs the analytics event first, then shows a dialog with the episode's name and
            // description and a close button that only dismisses it.
            val layout = target as SerialSeasonsLayout
            val episode = p0 as Episode
            layout.serialAnalyticsContract.logEpisodeDescriptionSelected(layout.analyticsSource)
            AlertDialog.Builder(layout.context, R.style.Ntv_Dialog)
                .setTitle(episode.name)
                .setMessage(episode.description)
                .setPositiveButton(R.string.close, null)
                .show()
            return Unit
        }
        }
    }
}
