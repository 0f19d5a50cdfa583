/*
 * Deferred date selection: it selects the captured date and focuses the date row only if the view
 * exists, position still equals focusedDateSelectionToken, and the focused date item still holds
 * that date.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportDateItem

class TvSportFragmentLambda13(
    private val position: Int,
    private val date: String,
    private val fragment: TvSportFragment,
) : java.lang.Runnable {
    override fun run() {
        if (fragment.view == null || position != fragment.focusedDateSelectionToken) return
        if ((fragment.focusedDateRowItem as? TvSportDateItem)?.date == date) {
            fragment.selectBroadcastDate(date, resetWindow = false, focusDateRow = true)
        }
    }
}
