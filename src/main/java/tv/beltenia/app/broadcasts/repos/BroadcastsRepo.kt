/*
 * Caches event lists per date in an LRUCache created with size 15, fetching from the API on a miss
 * or after a refresh evicts that date.
 */
package tv.beltenia.app.broadcasts.repos

import java.util.TimeZone
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.broadcasts.contracts.BroadcastsContract
import tv.beltenia.app.broadcasts.models.Event

class BroadcastsRepo(private val api: ApiContract) : BroadcastsContract.Repo {

    private val cache = LRUCache<String, List<Event>>(15)

    override suspend fun loadEvents(date: String, isRefresh: Boolean): List<Event> {
        if (isRefresh) cache.remove(date)
        if (!cache.containsKey(date)) {
            // getOffset returns milliseconds, so UTC+2 gives 7200000 / 1000 = 7200 seconds.
            cache.put(date, api.broadcasts(date, TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000).events)
        }
        return cache.get(date)!!
    }
}
