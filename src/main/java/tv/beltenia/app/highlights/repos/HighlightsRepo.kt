/*
 * Pages highlights from the API in batches of 30 and collects them in a cache that loadHighlights
 * returns and a refresh clears.
 */
package tv.beltenia.app.highlights.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.highlights.contracts.HighlightsContract
import tv.beltenia.app.sport.models.Highlight

class HighlightsRepo(
        private val api: ApiContract
) : HighlightsContract.Repo {

    private var offset = 0
    private var hasNext = true
    private val cache = mutableListOf<Highlight>()

    override suspend fun loadHighlights(refresh: Boolean): List<Highlight> {
        if (refresh) {
            cache.clear()
            offset = 0
            hasNext = true
        }
        if (cache.isEmpty()) {
            loadNext()
        }
        // The returned list is the cache itself, so later loadNext calls also grow it.
        return cache
    }

    override suspend fun loadNext(): List<Highlight> {
        if (!hasNext) return emptyList()

        return api.highlights(offset, 30).let {
            cache.addAll(it.highlights)
            // Offset advances by the number of items actually received, not by 30.
            offset += it.highlights.size
            hasNext = it.hasNext
            it.highlights
        }
    }
}
