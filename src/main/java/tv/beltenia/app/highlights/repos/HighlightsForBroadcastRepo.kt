/*
 * Caches each broadcast's highlight list by broadcast id in an LRUCache built with 10, and calls
 * the API only on a miss or after a refresh.
 */
package tv.beltenia.app.highlights.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract
import tv.beltenia.app.sport.models.Highlight

class HighlightsForBroadcastRepo(private  val api: ApiContract) : HighlightsForBroadcastRepoContract {

    private val cache = LRUCache<String, List<Highlight>>(10)

    override suspend fun load(refresh: Boolean, broadcastId: String): List<Highlight> {
        if (refresh) {
            // Removing the entry makes the following containsKey check fail, so a refresh always
            // reaches the API.
            cache.remove(broadcastId)
        }
        if (!cache.containsKey(broadcastId)) {
            val result = api.highlightsForBroadcast(0, 100, broadcastId)
            cache.put(broadcastId, result.highlights)
        }
        return cache[broadcastId]!!
    }
}
