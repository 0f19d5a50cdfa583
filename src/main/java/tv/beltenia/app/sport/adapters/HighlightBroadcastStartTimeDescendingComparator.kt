/*
 * Orders broadcasts by start time, latest first, by swapping the arguments to compareValues; null
 * start times come last.
 */
package tv.beltenia.app.sport.adapters

import tv.beltenia.app.sport.models.Broadcast

class HighlightBroadcastStartTimeDescendingComparator: Comparator<Broadcast> {
    override fun compare(o1: Broadcast, o2: Broadcast): Int {
        return compareValues(o2.startTime, o1.startTime)
    }
}
