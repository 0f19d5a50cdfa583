/*
 * Pages through broadcast-grouped highlights one API date at a time, starting from the
 * synchronized current date. The cache list and nextDate are shared by both methods: loadNext
 * advances the date and appends to the cache.
 */
package tv.beltenia.app.highlights.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.highlights.contracts.HighlightsContract
import tv.beltenia.app.sport.models.HighlightBroadcast as Broadcast

class HighlightsGroupedRepo(private val api: ApiContract) : HighlightsContract.RepoGrouped {

    private val cache = ArrayList<Broadcast>()
    private var nextDate: String = DateTime.toApiDate(TimeSynchronizer.calendar())

    override suspend fun loadHighlightsGrouped(refresh: Boolean): List<Broadcast> {
        if (refresh) {
            cache.clear()
            nextDate = DateTime.toApiDate(TimeSynchronizer.calendar())
        }
        if (cache.isEmpty()) {
            loadNext()
        }
        // This returns the live cache list itself, so items that later loadNext calls append also
        // appear in it.
        return cache
    }

    override suspend fun loadNext(): List<Broadcast> {
        val response = api.highlightsGrouped(nextDate)
        // With no next date in the response, nextDate keeps its value, so the following loadNext
        // requests that same date again.
        response.nextDate?.let { nextDate = it }
        // Dates without broadcasts are skipped by loading the next one
        if (response.broadcasts.isEmpty() && response.nextDate != null) {
            return loadNext()
        }
        // An empty page with no next date stops the recursion and returns an empty list.
        cache.addAll(response.broadcasts)
        return response.broadcasts
    }

}
