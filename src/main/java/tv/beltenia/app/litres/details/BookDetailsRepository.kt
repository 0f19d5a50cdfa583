/*
 * Bundles the Litres API client and auth manager with an LRU cache from CachesManager, sized 10,
 * mapping string keys to book details.
 */
package tv.beltenia.app.litres.details

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.litres.api.BookDetails
import tv.beltenia.app.litres.api.LitresApiContract

class BookDetailsRepository(
    val api: LitresApiContract,
    val authManager: AuthManagerContract,
) {
    val cache = CachesManager.getLRUCache<String, BookDetails>(10)
}
