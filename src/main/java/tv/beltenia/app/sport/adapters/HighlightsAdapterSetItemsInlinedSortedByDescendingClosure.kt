/*
 * Comparator that reads each item as a HighlightBroadcast and ranks later startTime values ahead
 * of earlier ones.
 */
package tv.beltenia.app.sport.adapters

import kotlin.comparisons.compareValues
import tv.beltenia.app.sport.models.HighlightBroadcast

// Orders broadcasts by start time, newest first
class HighlightsAdapterSetItemsInlinedSortedByDescendingClosure<T>() : Comparator<T>
{
    override fun compare(first: T, second: T): Int {
        // Reversing the argument order is what makes the order descending; any element that is not
        // a HighlightBroadcast makes the cast throw ClassCastException.
        return compareValues((second as HighlightBroadcast).startTime, (first as HighlightBroadcast).startTime)
    }
}
