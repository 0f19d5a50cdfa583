/*
 * Fetches highlight details by id from the API and keeps them in an LRUCache built with 10, so the
 * same id is fetched again only after a refresh or a cache miss.
 */
package tv.beltenia.app.highlights.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract
import tv.beltenia.app.sport.models.HighlightDetails

class HighlightDetailsRepo(private val api: ApiContract) : HighlightDetailsContract.Repo {

    private val cache = LRUCache<String, HighlightDetails>(10)

    override suspend fun loadHighlightDetails(refresh: Boolean, highlightId: String): HighlightDetails {
        // Refresh drops the entry first, so the containsKey check misses and the details are
        // fetched again.
        if (refresh) {
            cache.remove(highlightId)
        }
        if (!cache.containsKey(highlightId)) {
            val result = api.highlightDetails(highlightId)
            cache.put(highlightId, result)
        }
        return cache[highlightId]!!
    }
}
