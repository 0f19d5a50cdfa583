/*
 * Orders broadcasts by start time, latest first, by swapping the arguments, so null start times
 * sort last.
 */
package tv.beltenia.app.sport.adapters

import java.util.Comparator
import tv.beltenia.app.sport.models.Broadcast

class BroadcastDetailsAdapterGetBroadcastsItemsLambdaInlinedSortedByDescendingClosure1x1 : Comparator<Broadcast> {
    override fun compare(b1: Broadcast, b2: Broadcast): Int {
        return compareValues(b2.startTime, b1.startTime)
    }
}
