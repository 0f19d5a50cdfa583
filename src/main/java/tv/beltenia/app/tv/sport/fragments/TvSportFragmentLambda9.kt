/*
 * Handles clicks on the sport screen's leanback items and dispatches on the item's type: mode
 * tabs, date actions, date arrows, dates, broadcasts and highlights. All state lives in the
 * fragment. Handlers set its fields and then call its update and load methods in a fixed order.
 * Mode ordinal 0 is handled as the broadcast schedule and ordinal 1 as highlights. Any other
 * ordinal, here or for date actions, throws NoWhenBranchMatchedException.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.core.os.bundleOf
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportDateActionItem
import tv.beltenia.app.tv.sport.models.TvSportDateArrowItem
import tv.beltenia.app.tv.sport.models.TvSportDateItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem
import tv.beltenia.app.tv.sport.models.TvSportModeItem
import java.util.Calendar

class TvSportFragmentLambda9(
    private val fragment: TvSportFragment
) : BaseOnItemViewClickedListener<Any> {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        if (item is TvSportModeItem) {
            val mode = item.mode
            // Clicking the mode that is already selected does nothing, so nothing is reloaded.
            if (fragment.selectedMode == mode) {
                return
            }
            fragment.selectedMode = mode
            fragment.isPageTitleVisible = true
            fragment.pageTitleHelper?.onRowSelected(0)
            fragment.lastSelectedRowPosition = -1
            // All pending focus targets are cleared, so no card or date from the previous mode
            // gets focus back.
            fragment.pendingBroadcastFocusId = null
            fragment.pendingHighlightFocusId = null
            fragment.pendingDateFocusDate = null
            fragment.updateModes()
            fragment.updateDateState()
            val sportAdapter = fragment.sportAdapter
            // The adapter is emptied and rebuilt before loading starts, so rows from the old mode
            // are not shown while the new one loads.
            sportAdapter.isLoading = false
            sportAdapter.events = emptyList()
            sportAdapter.highlightBroadcasts = emptyList()
            sportAdapter.emptyTextRes = null
            sportAdapter.rebuild()
            // The title and row 0 selection are applied again after the rebuild. The last selected
            // row becomes 0, where it was -1 before the rebuild.
            fragment.isPageTitleVisible = true
            fragment.pageTitleHelper?.onRowSelected(0)
            fragment.lastSelectedRowPosition = 0
            // Posting runs TvSportFragmentLambda12 on the list's message queue, after the current
            // rebuild work has finished.
            fragment.containerList.post(TvSportFragmentLambda12(fragment))
            val ordinal = mode.ordinal
            // Broadcasts only clear their loaded flag. Highlights also drop their chosen date, so
            // they start again with no date filter.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw NoWhenBranchMatchedException()
                }
                fragment.selectedHighlightsDate = null as String?
                fragment.hasHighlightsContentLoaded = false
            } else {
                fragment.hasBroadcastContentLoaded = false
            }
            fragment.updateDateItemsIfNeeded()
            // Date items are refreshed before the new mode's content is requested.
            fragment.loadSelectedMode(false)
            return
        }
        if (item is TvSportDateActionItem) {
            val ordinal = item.action.ordinal
            // Action ordinal 0 opens the date picker. The mode is stored first so the result can
            // be applied to the mode the picker was opened in.
            if (ordinal == 0) {
                fragment.pendingDatePickerMode = fragment.selectedMode
                val ordinal = fragment.selectedMode.ordinal
                // The picker starts on the highlight date, or on today if no highlight date is
                // set. In broadcast mode it starts on the selected date.
                val selectedHighlightsDate = if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.selectedHighlightsDate ?: TimeSynchronizer.today()
                } else {
                    fragment.selectedDate
                }
                TvSportDatePickerDialogFragment().apply {
                    arguments = bundleOf(
                        "DATE_EXTRA" to selectedHighlightsDate
                    )
                }.show(fragment.childFragmentManager, "tvSportDatePicker")
                return
            }
            // Action ordinal 1 resets the date. In either mode it returns early if the date is
            // already reset.
            if (ordinal == 1) {
                val ordinal = fragment.selectedMode.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw NoWhenBranchMatchedException()
                    }
                    // For highlights, a null date means no filter is applied, so there is nothing
                    // to reset.
                    if (fragment.selectedHighlightsDate == null) {
                        return
                    }
                    fragment.selectedHighlightsDate = null
                    // Both highlight lists and the load flags are cleared, so content for the old
                    // date is not kept.
                    fragment.dateHighlightBroadcasts = emptyList()
                    fragment.highlightBroadcasts = emptyList()
                    fragment.isHighlightsFullyLoaded = false
                    fragment.hasHighlightsContentLoaded = false
                    fragment.updateDateState()
                } else {
                    val today = TimeSynchronizer.today()
                    if (fragment.selectedDate == today) {
                        return
                    }
                    // Incrementing both tokens marks a new date selection. Any code that compares
                    // against an earlier token value will see a mismatch.
                    fragment.focusedDateSelectionToken++
                    fragment.datePositionToken++
                    fragment.selectedDate = today
                    // The date window starts on the first of today's month.
                    fragment.dateWindowStart = DateTime.fromApiDate(today).apply {
                        set(Calendar.DAY_OF_MONTH, 1)
                    }
                    fragment.currentEvents = emptyList()
                    fragment.scheduledBroadcastIds = emptySet<String>()
                    fragment.hasBroadcastContentLoaded = false
                    fragment.pendingDateFocusDate = null
                    // The date row is rebuilt while this reset flag is set.
                    fragment.isBroadcastDateResetInProgress = true
                    fragment.sportAdapter.setDates(fragment.buildDateItems())
                }
                // Both reset paths reload the current mode with the false flag.
                fragment.loadSelectedMode(false)
                return
            }
            // Action ordinal 2 is ignored.
            if (ordinal == 2) {
                return
            }
            throw NoWhenBranchMatchedException()
        }
        if (item is TvSportDateArrowItem) {
            fragment.moveDateWindow(item.direction)
            return
        }
        // A date click is routed by mode. For broadcasts it keeps the current date window and asks
        // for focus on the date row.
        if (item is TvSportDateItem) {
            val date = item.date
            val ordinal = fragment.selectedMode.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw NoWhenBranchMatchedException()
                }
                fragment.selectHighlightsDate(date)
                return
            } else {
                fragment.selectBroadcastDate(date, resetWindow = false, focusDateRow = true)
                return
            }
        }
        if (item is TvSportBroadcastItem) {
            // The broadcast's id becomes the only pending focus target. The other targets are
            // cleared first.
            fragment.pendingDateFocusDate = null
            fragment.pendingBroadcastFocusId = item.broadcast.id
            fragment.pendingHighlightFocusId = null
            // Without an activity the method returns without navigating, but the focus id set just
            // above stays in place.
            val activity = fragment.activity ?: return
            activity.replaceFragment(
                TvBroadcastDetailsFragment.create(
                    item.broadcast.id,
                    item.eventTabletImage,
                    item.eventCardSmallImage,
                    item.isPurchased
                )
            )
            return
        }
        // Highlight clicks set the pending focus the same way and then open the player directly.
        if (item is TvSportHighlightItem) {
            fragment.pendingDateFocusDate = null
            fragment.pendingHighlightFocusId = item.highlight.id
            fragment.pendingBroadcastFocusId = null
            fragment.openHighlightPlayer(item)
        }
    }
}
