/*
 * Works like DownloadingListenersNotifier: a runnable that passes one Downloading state and its
 * book meta to each manager listener when run.
 */
package tv.beltenia.app.settings.downloads

class ProgressListenersNotifier internal constructor(
    private val manager: BooksDownloadManager,
    private val meta: DownloadBookMeta,
    private val downloading: DownloadProgress.Downloading,
) : Runnable {
    override fun run() {
        manager.listeners.forEach { listener ->
            listener.invoke(meta, downloading)
        }
    }
}
