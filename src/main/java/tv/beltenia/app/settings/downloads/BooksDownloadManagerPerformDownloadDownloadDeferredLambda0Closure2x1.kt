/*
 * Tells every registered listener that the given book's download finished, on whichever thread
 * runs this runnable.
 */
package tv.beltenia.app.settings.downloads

class BooksDownloadManagerPerformDownloadDownloadDeferredLambda0Closure2x1(private val manager: BooksDownloadManager, private val meta: DownloadBookMeta) : Runnable {
    override fun run() {
        for (listener in manager.listeners) {
            listener.invoke(meta, DownloadProgress.FINISHED)
        }
    }
}
