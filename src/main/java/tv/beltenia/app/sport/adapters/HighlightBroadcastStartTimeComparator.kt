/*
 * Orders broadcasts by start time, earliest first; Kotlin's compareValues places null start times
 * first.
 */
package tv.beltenia.app.sport.adapters

import tv.beltenia.app.sport.models.Broadcast

class HighlightBroadcastStartTimeComparator : Comparator<Broadcast> {
    override fun compare(o1: Broadcast, o2: Broadcast): Int {
        return compareValues(o1.startTime, o2.startTime)
    }
}
