/*
 * Pages grouped highlight broadcasts from the API by date. Paging starts at the synchronized
 * current day and follows the next-date cursor that each response returns. Pages are collected in
 * a shared cache that loadNext appends to, and a forced refresh clears it and resets the cursor
 * first. A lookup by date skips the cache.
 */
package tv.beltenia.app.sport.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.sport.models.HighlightBroadcast
import java.util.GregorianCalendar

class HighlightsGroupedRepository(private val api: ApiContract) {
    private val cache: MutableList<HighlightBroadcast> = mutableListOf()
    /**
     * The synchronized timestamp is multiplied by 1000 to give the milliseconds the calendar
     * expects.
     */
    private var nextDate = DateTime.toApiDate(GregorianCalendar().apply { timeInMillis = TimeSynchronizer.timestamp() * 1000L })

    suspend fun loadHighlightsGrouped(forceRefresh: Boolean): List<HighlightBroadcast> {
        if (forceRefresh) {
            cache.clear()
            nextDate = DateTime.toApiDate(GregorianCalendar().apply { timeInMillis = TimeSynchronizer.timestamp() * 1000L })
        }

        if (cache.isEmpty()) {
            loadNext()
        }

        // The cache list itself is returned, so later loadNext calls add to the list the caller
        // holds.
        return cache
    }

    // Requests at most 7 dates in a row until one of them has broadcasts
    suspend fun loadNext(): List<HighlightBroadcast> {
        for (x in 0..6) {
            val data = api.highlightsGrouped(nextDate)
            // The cursor moves forward even on an empty page, so the next pass asks for the next
            // date.
            data.nextDate?.let { nextDate = it }

            if (data.broadcasts.isNotEmpty()) {
                cache.addAll(data.broadcasts)
                return data.broadcasts
            } else if (data.nextDate == null) {
                break
            }
        }

        return listOf()
    }

    suspend fun loadHighlightsGrouped(date: String): List<HighlightBroadcast> {
        // Only broadcasts whose start time, formatted as year-month-day, equals the requested
        // string are kept, so the date must be given in that format.
        return api.highlightsGrouped(date).broadcasts.filter { DateTime.format("%1\$tY-%1\$tm-%1\$td", it.startTime) == date }
    }
}
