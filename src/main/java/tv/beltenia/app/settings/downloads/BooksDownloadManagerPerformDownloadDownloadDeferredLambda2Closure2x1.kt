/*
 * Handles byte-count progress callbacks for one book download. Each call publishes a new
 * Downloading value to the state flow, then posts a DownloadingListenersNotifier built from the
 * same value to the manager's UI handler.
 */
package tv.beltenia.app.settings.downloads

import android.os.Handler
import kotlinx.coroutines.flow.MutableStateFlow

class BooksDownloadManagerPerformDownloadDownloadDeferredLambda2Closure2x1(private val totalBytes: Long, private val flow: MutableStateFlow<DownloadProgress>, private val manager: BooksDownloadManager, private val meta: DownloadBookMeta) : (Long) -> Unit {
    override fun invoke(downloaded: Long) {
        val progress = DownloadProgress.Downloading(downloaded, totalBytes)
        flow.value = progress
        val handler: Handler = manager.uiHandler
        handler.post(DownloadingListenersNotifier(manager, meta, progress))
    }
}
