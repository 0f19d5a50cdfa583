/*
 * Runnable that gives one Downloading state and its book meta to each listener on the manager,
 * reading the list only when it runs.
 */
package tv.beltenia.app.settings.downloads

class DownloadingListenersNotifier internal constructor(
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
