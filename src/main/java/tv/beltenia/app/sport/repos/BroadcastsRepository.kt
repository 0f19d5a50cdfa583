/*
 * Loads and caches, under each id, the event list the API returns for that id used as a date plus
 * the device's UTC offset; forceRefresh evicts the entry first.
 */
package tv.beltenia.app.sport.repos

import java.util.TimeZone
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.sport.models.Event

class BroadcastsRepository(
    private val api: ApiContract
) {
    private val cache = LRUCache<String, List<Event>>(15)

    suspend fun loadEvents(id: String, forceRefresh: Boolean): List<Event> {
        if (forceRefresh) {
            cache.remove(id)
        }

        if (!cache.containsKey(id)) {
            // Seconds east of UTC right now: UTC+2 gives 7200000 / 1000 = 7200. The offset is not
            // part of the key, so a cached list keeps its first offset.
            val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
            val response = api.broadcasts(
                date = id,
                offset = offset,
            )
            cache.put(id, response.events)
        }


        return cache.get(id)!!
    }
}
