package tv.beltenia.app.settings.downloads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import timber.log.Timber

internal suspend fun BooksDownloadManager.performDownloadBody(meta: DownloadBookMeta) {
    Timber.d("performDownload(${meta.bookDetails.id} - ${meta.downloadUrl})")
    val key = meta.key
    // A download for this key is already in progress: wait for it instead of starting another one
    runningDownloads[key]?.takeIf { it.isActive }?.let {
        it.await()
        return
    }

    // The job is stored right after launch so a second call for the same key finds it active and
    // awaits it.
    val job = scope.async(Dispatchers.IO, block = BooksDownloadManagerPerformDownloadDownloadDeferredClosure2x1(this, meta))
    runningDownloads[key] = job

    // Awaiting also rethrows any failure of downloadDeferred to this caller.
    job.await()
}
