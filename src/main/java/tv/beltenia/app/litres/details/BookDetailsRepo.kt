/*
 * Streams a book's details: first the cached copy if there is one, then the API result. That
 * result is stored and emitted only when it differs from the cached copy, so a collector receives
 * one or two values.
 */
package tv.beltenia.app.litres.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.litres.api.BookDetails
import tv.beltenia.app.litres.api.LitresApiContract

class BookDetailsRepo(internal val api: LitresApiContract, internal val authManager: AuthManagerContract) {

    internal var cache : LRUCache<String, BookDetails> = CachesManager.getLRUCache(10)

    /**
     * The flow is cold, so nothing is read or requested until it is collected, and each collection
     * repeats the API call.
     */
    fun load(refresh: Boolean, bookId: String): Flow<BookDetails> = flow {

        if (refresh) cache.remove(bookId)
        val cached = cache[bookId]
        cached?.run {
            emit(this)
        }

        val token = authManager.getToken(true).orNullIfEmpty()
        val data = api.getBook(bookId, token)
        // Emit again only when the loaded details differ from the cached ones
        if (data != cached){
            cache.put(bookId, data)
            emit(data)
        }
    }

    /**
     * After this, the next load emits only the fetched details.
     */
    fun invalidate(bookId: String) {
        cache.remove(bookId)
    }
}
