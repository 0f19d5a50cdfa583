/*
 * Orders broadcasts by start time, latest first, by swapping the arguments to compareValues, so
 * null start times sort last.
 */
package tv.beltenia.app.sport.adapters

import kotlin.comparisons.compareValues
import tv.beltenia.app.sport.models.Broadcast

class HighlightDetailsAdapterAddBroadcastsRowInlinedSortedByDescendingClosure<T : Broadcast> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2.startTime, o1.startTime)
    }
}
