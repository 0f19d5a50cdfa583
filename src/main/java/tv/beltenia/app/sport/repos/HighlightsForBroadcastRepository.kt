/*
 * Pages through a broadcast's highlights 100 at a time, keeping each id once, and caches the
 * combined list per broadcast id.
 */
package tv.beltenia.app.sport.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.sport.models.Highlight

class HighlightsForBroadcastRepository(
    private val api: ApiContract,
) {

    private val cache = LRUCache<String, List<Highlight>>(10)

    suspend fun load(broadcastId: String, force: Boolean): List<Highlight> {
        if (force) cache.remove(broadcastId)
        if (cache.containsKey(broadcastId)) return cache[broadcastId]!!

        val result = mutableListOf<Highlight>()
        val seenIds = mutableSetOf<String>()
        var offset = 0

        while (true) {
            val page = api.highlightsForBroadcast(offset = offset, limit = 100, broadcastId = broadcastId)
            // add is false for an already seen id, so only first occurrences are kept.
            val newItems = page.highlights.filter { seenIds.add(it.id) }
            result.addAll(newItems)
            val fetched = page.highlights.size
            // Offset moves by the raw page size: a page of 100 with 20 repeats adds 80 items but
            // advances 100.
            offset += fetched
            // Stop when there are no more pages or a page brings nothing new
            if (!page.hasNext || page.highlights.isEmpty() || newItems.isEmpty()) break
        }

        cache.put(broadcastId, result)
        return cache[broadcastId]!!
    }
}
