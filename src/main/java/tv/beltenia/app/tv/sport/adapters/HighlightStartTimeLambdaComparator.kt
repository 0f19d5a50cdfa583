/*
 * Sorts highlight broadcasts with the latest start time first, by comparing o2's start time
 * against o1's rather than the reverse.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.HighlightBroadcast

private class HighlightStartTimeLambdaComparator : Comparator<HighlightBroadcast> {
    override fun compare(o1: HighlightBroadcast, o2: HighlightBroadcast): Int {
        return compareValues(o2.startTime, o1.startTime)
    }
}
