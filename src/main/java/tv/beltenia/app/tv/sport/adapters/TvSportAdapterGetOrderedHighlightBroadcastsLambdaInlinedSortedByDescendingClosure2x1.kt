/*
 * Gives the same newest-first order of highlight broadcasts as the other descending comparator:
 * swapping a and b reverses compareValues.
 */
package tv.beltenia.app.tv.sport.adapters

import tv.beltenia.app.sport.models.HighlightBroadcast

class TvSportAdapterGetOrderedHighlightBroadcastsLambdaInlinedSortedByDescendingClosure2x1 : Comparator<HighlightBroadcast> {
    override fun compare(a: HighlightBroadcast, b: HighlightBroadcast): Int {
        return compareValues(b.startTime, a.startTime)
    }
}
