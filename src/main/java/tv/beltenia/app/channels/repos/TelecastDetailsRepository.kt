/*
 * Loads telecast details by id through the API, keeping recent results in a small cache unless
 * forceReload removes the entry first.
 */
package tv.beltenia.app.channels.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.channels.models.TelecastDetails

open class TelecastDetailsRepository(
    private val api: ApiContract,
    private val authManager: AuthManagerContract
){

    private val cache = CachesManager.getLRUCache<String, TelecastDetails>(10)
    suspend fun load(telecastId: String, forceReload: Boolean): TelecastDetails {
        if (forceReload) {
            cache.remove(telecastId)
        }

        if (cache.containsKey(telecastId)) {
            // A cached entry is returned without asking the auth manager for a token.
            return cache.get(telecastId)!!
        }

        val resp = api.telecastDetails(telecastId, authManager.getToken(true).orNullIfEmpty())
        // The stored copy gets the requested id, so the cached item matches the key it was asked
        // by.
        cache.put(telecastId, resp.telecast.copy(id = telecastId))
        return cache.get(telecastId)!!
    }
}
