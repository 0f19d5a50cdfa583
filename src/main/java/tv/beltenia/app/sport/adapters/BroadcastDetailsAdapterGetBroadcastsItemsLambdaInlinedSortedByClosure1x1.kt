/*
 * Orders broadcasts by start time, earliest first; compareValues ranks a null start time before
 * any other.
 */
package tv.beltenia.app.sport.adapters

import java.util.Comparator
import tv.beltenia.app.sport.models.Broadcast

class BroadcastDetailsAdapterGetBroadcastsItemsLambdaInlinedSortedByClosure1x1 : Comparator<Broadcast> {
    override fun compare(b1: Broadcast, b2: Broadcast): Int {
        return compareValues(b1.startTime, b2.startTime)
    }
}
