/*
 * Coroutine block behind download(meta): it runs the download closure for an already saved meta on
 * the IO dispatcher and ignores the scope it receives.
 */
package tv.beltenia.app.settings.downloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BooksDownloadManagerDownloadClosure(
    val manager: BooksDownloadManager,
    val meta: DownloadBookMeta
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, BooksDownloadManagerPerformDownloadClosure2(manager, meta))
    }
}
