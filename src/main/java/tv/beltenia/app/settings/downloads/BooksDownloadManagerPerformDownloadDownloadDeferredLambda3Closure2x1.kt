/*
 * Reports the given idle state for a book to each registered listener, one call per listener.
 */
package tv.beltenia.app.settings.downloads

class BooksDownloadManagerPerformDownloadDownloadDeferredLambda3Closure2x1(private val manager: BooksDownloadManager, private val meta: DownloadBookMeta, private val idle: DownloadProgress.IDLE) : Runnable {
    override fun run() {
        for (listener in manager.listeners) {
            listener(meta, idle)
        }
    }
}
