/*
 * Loads the DVR category list, each category fetched with its items, and keeps it in the cache
 * under one fixed key, so later calls skip the network until a refresh is requested.
 */
package tv.beltenia.app.dvr.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.dvr.DvrApiContract
import tv.beltenia.app.dvr.models.DvrCategory

class DvrFeedRepository(
    private val api: DvrApiContract,
    private val authManager: AuthManagerContract,
) {

    private val cache = CachesManager.getTLRUCache<String, List<DvrCategory>>(1)

    suspend fun load(refresh: Boolean): List<DvrCategory> {
        if (refresh) {
            // Dropping the entry forces the fetch below to run.
            cache.remove("categories")
        }
        if (!cache.containsKey("categories")) {
            val token = authManager.getToken(true)
            val response = api.dvrCategories(token = token, withItems = true)
            cache.put("categories", response.categories)
        }
        return cache["categories"]!!
    }
}
