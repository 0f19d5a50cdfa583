/*
 * Keeps channel list responses per category in a cache and fetches missing ones from the API with
 * the current token. load serves one category, getChannel only searches what is already cached,
 * and preCache fills several categories at once. A background collector drops the "favorites"
 * entry whenever a channel favorites event arrives, so the next load of that key refetches it.
 */
package tv.beltenia.app.channels.repos

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import tv.beltenia.app.favorites.models.FavoritesTypes

open class ChannelsRepository(
    appScope: CoroutineScope,
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    favoritesInteractor: FavoritesInteractorContract
) {

    internal val cache = CachesManager.getTLRUCache<String, Channel.Response>(15, TimeUnit.HOURS.toMillis(4))

    init {
        appScope.launch {
            favoritesInteractor.listenForFavoritesEvents(FavoritesTypes.CHANNEL).collect {
                cache.remove("favorites")
            }
        }
    }

    /**
     * Never calls the API: returns null when the category is not cached or holds no channel with
     * that id.
     */
    fun getChannel(categoryId: String?, channelId: String): Channel? {
        return cache.get(categoryId)?.channels?.find { it.id == channelId }
    }

    suspend fun load(categoryId: String, forceReload: Boolean): Channel.Response {
        if (forceReload) {
            cache.remove(categoryId)
        }

        if (cache.containsKey(categoryId)) {
            return cache.get(categoryId)!!
        }

        // The response is stored first and then read back, so the caller gets the cached entry.
        cache.put(categoryId, api.channels(authManager.getToken(true).orNullIfEmpty(), 0, 255, categoryId, true))
        return cache.get(categoryId)!!
    }

    suspend fun preCache(categoriesIds: List<String>) {
        // For example ["a","a","b"] with "b" already cached leaves ["a"].
        val distinctCatIds: List<String> = categoriesIds.distinct().filterNot { cache.containsKey(it) }
        if (distinctCatIds.isEmpty()) {
            return
        }

        // One token serves every request; a failure stops the remaining categories, keeps those
        // already stored and is only logged.
        try {
            val token = authManager.getToken(true).orNullIfEmpty()
            distinctCatIds.forEach {
                cache.put(it, api.channels(token, 0, 255, it, true))
            }
        } catch (e: Exception) {
            Timber.w(e, "Unable to preCacheChannels, categoriesIds = $categoriesIds")
        }
    }
}
