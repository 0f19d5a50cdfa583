/*
 * Tracks which items are favorites by asking the API with an auth token and remembering each
 * answer in an in-memory map keyed by type and id. Add and remove report analytics, call the API,
 * then update the map and publish a FavoritesEvent that listeners filter by type. Because reads
 * check the map first, later isFavorite calls see a change made here without a network request.
 */
package tv.beltenia.app.favorites

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import tv.beltenia.app.favorites.models.FavoritesEvent
import tv.beltenia.app.favorites.models.FavoritesTypes

class FavoritesInteractor(
    private val api: FavoritesApiContract,
    private val authManager: AuthManagerContract,
    private val yandexMetrica: YandexMetricaContract
) : FavoritesInteractorContract {
    /**
     * Key is the type's string form and the item id joined by a comma; a missing key means the
     * state is unknown.
     */
    private val cache = HashMap<String, Boolean>()
    /**
     * A state flow keeps only the latest event, so a slow collector sees the newest change rather
     * than every change.
     */
    private val eventsFlow = MutableStateFlow<FavoritesEvent?>(null)

    override suspend fun isFavorite(itemType: FavoritesTypes, itemId: String): Boolean {
        val cacheKey = "$itemType,$itemId"
        // Uses containsKey rather than a null check so a cached false is returned without another
        // API call.
        if (cache.containsKey(cacheKey)) {
            return cache.getValue(cacheKey)
        }

        val token = authManager.getToken(false)
        val result = api.favoritesContains(
            token = token,
            itemId = itemId,
            itemType = "channel"
        )
        cache[cacheKey] = result.isFavorite
        return cache.getValue(cacheKey)
    }

    /**
     * Returns null for items never fetched or changed, and never touches the network.
     */
    override fun isFavoriteFromCache(itemType: FavoritesTypes, itemId: String): Boolean? {
        val cacheKey = "$itemType,$itemId"
        return cache[cacheKey]
    }

    override suspend fun add(itemType: FavoritesTypes, itemId: String) {

        when (itemType) {
            FavoritesTypes.CHANNEL -> yandexMetrica.favoritesAddChannel("channel")
        }

        // A null or empty token ends add here, after analytics was already reported, leaving the
        // map and events unchanged.
        val token = authManager.getToken(true).orNullIfEmpty() ?: return

        api.favoritesAdd(
            token = token,
            itemId = itemId,
            itemType = "channel"
        )
        // Runs only after the API call returns; if it throws, neither the map nor the event
        // changes.
        cache["$itemType,$itemId"] = true
        eventsFlow.value = FavoritesEvent(
            itemType = itemType,
            itemId = itemId,
            isFavorite = true
        )
    }

    override suspend fun remove(itemType: FavoritesTypes, itemId: String) {

        when (itemType) {
            FavoritesTypes.CHANNEL -> yandexMetrica.favoritesRemoveChannel("channel")
        }

        val token = authManager.getToken(false)

        api.favoritesDelete(
            token = token,
            itemId = itemId,
            itemType = "channel"
        )
        cache["$itemType,$itemId"] = false
        eventsFlow.value = FavoritesEvent(
            itemType = itemType,
            itemId = itemId,
            isFavorite = false
        )
    }

    /**
     * Changes only the order on the server and leaves the map and events unchanged.
     */
    override suspend fun setOrder(itemType: FavoritesTypes, itemId: String, order: Int) {
        val token = authManager.getToken(false)

        api.favoritesSetOrder(
            token = token,
            itemId = itemId,
            itemType = "channel",
            order = order
        )
    }

    /**
     * Drops the initial null and passes on events for only the requested type.
     */
    override fun listenForFavoritesEvents(itemType: FavoritesTypes): Flow<FavoritesEvent> {
        return eventsFlow
            .filterNotNull()
            .filter { it.itemType == itemType }
    }
}
