/*
 * Passes one progress snapshot for a book to each registered listener. The snapshot is fixed when
 * this runnable is built.
 */
package tv.beltenia.app.settings.downloads

class BooksDownloadManagerPerformDownloadDownloadDeferredLambda1Closure2x1(private val manager: BooksDownloadManager, private val meta: DownloadBookMeta, private val downloading: DownloadProgress.Downloading) : Runnable {
    override fun run() {
        for (listener in manager.listeners) {
            listener.invoke(meta, downloading)
        }
    }
}
