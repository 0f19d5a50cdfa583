/*
 * Loads a single channel with schedules from the API and keeps up to 10 results in an LRU cache
 * from CachesManager, keyed by channel id.
 */
package tv.beltenia.app.channels.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.channels.models.Channel

open class ChannelRepository(
    private val api: ApiContract,
    private val authManager: AuthManagerContract
) {
    private val cache = CachesManager.getLRUCache<String, Channel>(10)

    suspend fun loadChannel(channelId: String, refresh: Boolean): Channel {
        // Evicting first forces the containsKey check below to miss, so refresh always hits the
        // API.
        if (refresh) {
            cache.remove(channelId)
        }

        if (cache.containsKey(channelId)) {
            return cache[channelId]!!
        }

        val token = authManager.getToken(true).orNullIfEmpty()
        val result = api.channel(channelId, token, includeSchedules = true)
        cache.put(channelId, result)

        // Reads the entry back from the cache rather than returning result directly.
        return cache[channelId]!!
    }
}
