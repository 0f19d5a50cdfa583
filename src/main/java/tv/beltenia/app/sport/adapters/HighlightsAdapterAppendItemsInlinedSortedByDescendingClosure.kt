package tv.beltenia.app.sport.adapters

import kotlin.comparisons.compareValues
import tv.beltenia.app.sport.models.HighlightBroadcast

// Orders broadcasts by start time, newest first
class HighlightsAdapterAppendItemsInlinedSortedByDescendingClosure<T>() : Comparator<T>
{
    /**
     * Casts each element to HighlightBroadcast; any other type throws ClassCastException. Swapped
     * arguments sort by startTime descending.
     */
    override fun compare(poi1: T, poi2: T): Int {
        return compareValues((poi2 as HighlightBroadcast).startTime, (poi1 as HighlightBroadcast).startTime)
    }
}
