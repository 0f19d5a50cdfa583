/*
 * Orders broadcasts latest first: b's start time is compared with a's, which reverses the
 * ascending order of compareValues.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.Broadcast

class BroadcastStartTimeDescendingComparator : Comparator<Broadcast> {
    override fun compare(a: Broadcast, b: Broadcast): Int {
        return compareValues(b.startTime, a.startTime)
    }
}
