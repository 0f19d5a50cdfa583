/*
 * Caches the DVR category list under one key. load returns the cached list, unless isRefresh
 * clears it first; on a miss it gets a token, calls the categories endpoint, stores the result and
 * returns it from the cache.
 */
package tv.beltenia.app.dvr.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.cache.TLRUCache
import tv.beltenia.app.dvr.DvrApiContract
import tv.beltenia.app.dvr.contracts.DvrFeedContract
import tv.beltenia.app.dvr.models.DvrCategory

class DvrFeedRepo(
    private val api: DvrApiContract,
    private val authManager: AuthManagerContract,
) : DvrFeedContract.Repo {

    companion object {
        private const val CACHE_KEY = "categories"
    }

    /**
     * Capacity of one is enough, since CACHE_KEY is the only key this class stores.
     */
    private val cache: TLRUCache<String, List<DvrCategory>> = CachesManager.getTLRUCache(1)

    override suspend fun load(
        isRefresh: Boolean,
    ): List<DvrCategory> {
        // Dropping the entry makes the check below miss, so a refresh always goes to the network.
        if (isRefresh) {
            cache.remove(CACHE_KEY)
        }

        if (cache.containsKey(CACHE_KEY)) {
            return cache[CACHE_KEY]!!
        }

        val newToken = authManager.getToken(true)

        val response = api.dvrCategories(newToken, true)

        cache.put(CACHE_KEY, response.categories)

        val categories = cache[CACHE_KEY]!!

        return categories
    }
}
