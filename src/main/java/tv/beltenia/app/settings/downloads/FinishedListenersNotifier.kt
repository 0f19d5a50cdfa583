/*
 * Runnable that reports DownloadProgress.FINISHED for one book's meta to each listener registered
 * on the manager at the moment it runs.
 */
package tv.beltenia.app.settings.downloads

class FinishedListenersNotifier internal constructor(
    private val manager: BooksDownloadManager,
    private val meta: DownloadBookMeta,
) : Runnable {
    override fun run() {
        manager.listeners.forEach { listener ->
            listener.invoke(meta, DownloadProgress.FINISHED)
        }
    }
}
