/*
 * Joins or starts the download of one book on the manager's scope. If an active deferred is
 * already stored under the meta's key, it is awaited. Otherwise a new IO deferred is stored in the
 * shared runningDownloads map and awaited, so the caller suspends until that download ends.
 */
package tv.beltenia.app.settings.downloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import timber.log.Timber

class BooksDownloadManagerPerformDownloadClosure2(
    private val manager: BooksDownloadManager,
    private val meta: DownloadBookMeta
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val bookDetails = meta.bookDetails
        val bookDetailsKey = meta.key
        Timber.d("performDownload(${bookDetails.id} - ${meta.downloadUrl})")
        // An active download of the same book is awaited instead of starting another one
        manager.runningDownloads[bookDetailsKey]?.run {
            if (isActive) {
                await()
                return
            }
        }
        val deferred = manager.scope.async(
            Dispatchers.IO,
            block = BooksDownloadManagerPerformDownloadDownloadDeferredClosure2x1(manager, meta)
        )
        // Any inactive deferred left under the same key is overwritten here.
        manager.runningDownloads[bookDetailsKey] = deferred
        deferred.await()
    }
}
