/*
 * Loads the library feed for a named section and keeps the last five sections in an LRU cache
 * keyed by section name. On a miss it fetches a token, picks one of three APIs by section, and
 * then stores the feed.
 */
package tv.beltenia.app.serials.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.home.HomeApiContract
import tv.beltenia.app.litres.api.LitresApiContract
import tv.beltenia.app.serials.SerialsApiContract
import tv.beltenia.app.serials.models.LibraryFeed

class LibraryFeedRepository(
    private val serialApi: SerialsApiContract,
    private val homeApi: HomeApiContract,
    private val audioBooksApi: LitresApiContract,
    private val authManager: AuthManagerContract,
) {
    private val cache = CachesManager.getLRUCache<String, LibraryFeed>(5)

    suspend fun load(section: String, forceRefresh: Boolean): LibraryFeed {
        // Dropping the entry makes the containsKey check below miss, so a refresh always hits the
        // network.
        if (forceRefresh) {
            cache.remove(section)
        }
        if (cache.containsKey(section)) {
            return cache[section]!!
        }

        val token = authManager.getToken(true).orNullIfEmpty()
        // Only "free" and "books" are special; any other section name is passed through to the
        // serials library call.
        val resp = when (section) {
            "free" -> homeApi.freeContent("android", "android").feed
            "books" -> audioBooksApi.loadFeed(token).feed
            else -> serialApi.serialsLibrary(section, token).feed
        }
        cache.put(section, resp)
        return cache[section]!!
    }
}
