/*
 * Sorts highlight broadcasts newest first by comparing b's start time with a's, which reverses the
 * ascending order of compareValues.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.HighlightBroadcast

class TvSportAdapterGetOrderedHighlightBroadcastsInlinedSortedByDescendingClosure : Comparator<HighlightBroadcast> {
    override fun compare(a: HighlightBroadcast, b: HighlightBroadcast): Int {
        return compareValues(b.startTime, a.startTime)
    }
}
