/*
 * Loads a library's feed by id and keeps up to five feeds in an LRU cache from CachesManager,
 * keyed by library id. A refresh evicts the entry first, so the next lookup misses and refetches.
 * The "free" and "books" ids go to the home and audiobook APIs, and every other id goes to the
 * serials library endpoint.
 */
package tv.beltenia.app.serials.repos

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.home.HomeApiContract
import tv.beltenia.app.litres.api.LitresApiContract
import tv.beltenia.app.serials.SerialsApiContract
import tv.beltenia.app.serials.contracts.LibraryFeedContract
import tv.beltenia.app.serials.models.LibraryFeed

class LibraryFeedRepo(
    private val serialApi: SerialsApiContract,
    private val homeApi: HomeApiContract,
    private val audioBooksApi: LitresApiContract,
    private val authManager: AuthManagerContract
) : LibraryFeedContract.Repo {

    private val cache: LRUCache<String, LibraryFeed> = CachesManager.getLRUCache<String, LibraryFeed>(5)

    override suspend fun load(libraryId: String, refresh: Boolean): LibraryFeed {
        if (refresh) {
            cache.remove(libraryId)
        }
        if (!cache.containsKey(libraryId)) {
            // The token is fetched only on a cache miss and passed through orNullIfEmpty before it
            // is used.
            val accessToken = authManager.getToken(true).orNullIfEmpty()
            val feed: LibraryFeed = when (libraryId) {
                "free" -> {
                    // The free feed is requested without the token.
                    homeApi.freeContent().feed
                }

                "books" -> {
                    audioBooksApi.loadFeed(token = accessToken).feed
                }

                else -> {
                    serialApi.serialsLibrary(
                        id = libraryId,
                        accessToken = accessToken,
                    ).feed
                }
            }
            cache.put(libraryId, feed)
        }
        // The feed is read back from the cache right after put, so the returned value is the
        // cached instance.
        return cache[libraryId]!!
    }
}
