/*
 * Pages through the telecasts of DVR subcategories and caches them per subcategory id, together
 * with the next offset and whether the server reports more. load fetches the first page for an
 * uncached id, and callers then pass the cached CacheItem to loadNext, which appends further pages
 * to it in place.
 */
package tv.beltenia.app.dvr.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.dvr.DvrApiContract
import tv.beltenia.app.dvr.models.DvrTelecast

class DvrSubcategoriesRepository(
    private val api: DvrApiContract,
    private val authManager: AuthManagerContract,
) {

    data class CacheItem(
        val telecasts: ArrayList<DvrTelecast> = ArrayList(),
        var offset: Int = 0,
        var hasNext: Boolean = true
    )

    val cache = CachesManager.getTLRUCache<String, CacheItem>(5)

    suspend fun load(id: String, refresh: Boolean): ArrayList<DvrTelecast> {
        if (refresh) {
            cache.remove(id)
        }
        if (!cache.containsKey(id)) {
            val item = CacheItem()
            loadNext(id, item)
            cache.put(id, item)
        }
        return cache[id]!!.telecasts
    }

    suspend fun loadNext(id: String, item: CacheItem): List<DvrTelecast> {
        // Once the server reports no further pages, calls return an empty list without making a
        // request.
        if (!item.hasNext) {
            return emptyList()
        }
        val token = authManager.getToken(true)
        val response = api.dvrCategory(categoryId = id, token = token.orNullIfEmpty(), offset = item.offset, limit = 15)
        item.telecasts.addAll(response.items)
        // The offset moves forward by the count received, e.g. from 0 to 15 after a full page with
        // limit 15.
        item.offset += response.items.size
        item.hasNext = response.hasNext
        return response.items
    }
}
