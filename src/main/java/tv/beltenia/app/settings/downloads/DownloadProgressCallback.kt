/*
 * Turns each progress count into a Downloading state against the fixed total. It sets that state
 * on the shared flow at once, then posts a DownloadingListenersNotifier to the manager's
 * uiHandler.
 */
package tv.beltenia.app.settings.downloads

import kotlinx.coroutines.flow.MutableStateFlow

class DownloadProgressCallback internal constructor(
    private val total: Long,
    private val flow: MutableStateFlow<DownloadProgress>,
    private val manager: BooksDownloadManager,
    private val meta: DownloadBookMeta
) : (Long) -> Unit {
    override fun invoke(currentProgress: Long) {
        val downloadingProgress = DownloadProgress.Downloading(currentProgress, total)
        flow.value = downloadingProgress
        // Listeners get this state only when the handler runs the post, so by then the flow may
        // already hold a newer value.
        manager.uiHandler.post(
            DownloadingListenersNotifier(
                manager, meta, downloadingProgress
            )
        )
    }
}
