/*
 * Orders highlight broadcasts newest first: o2 is passed to compareValues before o1, which
 * reverses ascending start-time order.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.HighlightBroadcast

private class HighlightStartTimeComparator : Comparator<HighlightBroadcast> {
    override fun compare(o1: HighlightBroadcast, o2: HighlightBroadcast): Int {
        return compareValues(o2.startTime, o1.startTime)
    }
}
