/*
 * Runnable that passes the given idle state and its book meta to each listener registered on the
 * manager, reading the list when run.
 */
package tv.beltenia.app.settings.downloads

class IdleListenersNotifier internal constructor(
    private val manager: BooksDownloadManager,
    private val meta: DownloadBookMeta,
    private val idle: DownloadProgress.IDLE,
) : Runnable {
    override fun run() {
        manager.listeners.forEach { listener ->
            listener.invoke(meta, idle)
        }
    }
}
