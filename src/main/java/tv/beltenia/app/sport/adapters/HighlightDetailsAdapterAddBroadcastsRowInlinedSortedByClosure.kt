/*
 * Orders broadcasts by start time, earliest first; compareValues places a null start time before
 * any non-null one.
 */
package tv.beltenia.app.sport.adapters

import kotlin.comparisons.compareValues
import tv.beltenia.app.sport.models.Broadcast

class HighlightDetailsAdapterAddBroadcastsRowInlinedSortedByClosure<T : Broadcast> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1.startTime, o2.startTime)
    }
}
