/*
 * Pages DVR telecasts for each subcategory, with paging state held in a cache of up to five
 * entries. load creates an entry and fetches the first page only when none is cached. loadNext
 * appends later pages to that same entry, so it only does work after load has run for the id.
 */
package tv.beltenia.app.dvr.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.cache.TLRUCache
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.dvr.DvrApiContract
import tv.beltenia.app.dvr.contracts.DvrSubcategoryContract
import tv.beltenia.app.dvr.models.DvrTelecast

class DvrSubcategoriesRepo(
    private val api: DvrApiContract,
    private val authManager: AuthManagerContract,
) : DvrSubcategoryContract.Repo {

    /**
     * Paging state for one subcategory, changed in place by loadNext, so the list load returns
     * grows as pages arrive.
     */
    private data class CacheItem(
        val telecasts: ArrayList<DvrTelecast> = ArrayList(),
        var offset: Int = 0,
        var hasNext: Boolean = true,
    )

    companion object {
        private const val CACHE_SIZE = 5
    }

    private val cache: TLRUCache<String, CacheItem> = CachesManager.getTLRUCache(CACHE_SIZE)

    override suspend fun load(
        refresh: Boolean,
        subcategoryId: String,
    ): List<DvrTelecast> {
        if (refresh) {
            cache.remove(subcategoryId)
        }

        if (!cache.containsKey(subcategoryId)) {
            // The empty entry must exist first, because loadNext returns nothing without one. On
            // failure it is removed, so the next load retries instead of serving an empty list.
            cache.put(subcategoryId, CacheItem())
            try {
                loadNext(subcategoryId)
            } catch (e: Throwable) {
                cache.remove(subcategoryId)
                throw e
            }
        }

        val category = cache[subcategoryId]!!

        return category.telecasts
    }

    override suspend fun loadNext(
        subcategoryId: String,
    ): List<DvrTelecast> {
        val category = cache[subcategoryId]

        // If the id was never loaded, was evicted, or its last page was already seen, this returns
        // an empty list without making a request.
        if (category == null || !category.hasNext) {
            return emptyList()
        }

        val updateToken = authManager.getToken(true).orNullIfEmpty()
        val response = api.dvrCategory(
            subcategoryId,
            updateToken,
            category.offset,
            15,
        )

        category.telecasts.addAll(response.items)
        // The offset advances by the number of items actually received. For example, after a first
        // page of 15 items the next request starts at 15.
        category.offset += response.items.size
        category.hasNext = response.hasNext

        return response.items
    }
}
