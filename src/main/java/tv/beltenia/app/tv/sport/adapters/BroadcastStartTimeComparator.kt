/*
 * Orders broadcasts by start time, earliest first, using Kotlin's compareValues, which sorts nulls
 * first.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.Broadcast

class BroadcastStartTimeComparator : Comparator<Broadcast> {
    override fun compare(a: Broadcast, b: Broadcast): Int {
        return compareValues(a.startTime, b.startTime)
    }
}
