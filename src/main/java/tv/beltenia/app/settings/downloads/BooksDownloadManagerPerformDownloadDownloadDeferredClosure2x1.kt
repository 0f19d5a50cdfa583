/*
 * Downloads one book into the manager's downloads directory, resuming from a ".tmp" file when that
 * file already holds bytes. Progress is written to a per-key flow and also posted to listeners
 * through the manager's UI handler. The copy loop checks the coroutine scope before each read of
 * up to 8 KiB and stops with IDLE if the scope is cancelled. On success the temp file is renamed
 * to its final name and the metadata is saved; on an exception the progress returns to IDLE.
 */
package tv.beltenia.app.settings.downloads

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okio.appendingSink
import okio.buffer
import okio.sink
import timber.log.Timber
import java.io.File
import java.io.IOException

class BooksDownloadManagerPerformDownloadDownloadDeferredClosure2x1(
    private val manager: BooksDownloadManager,
    private val meta: DownloadBookMeta,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val progress = manager.getOrCreateProgressFlow(meta.key)
            val downloads = manager.downloadsDirectory
            val destName = Uri.parse(meta.downloadUrl).pathSegments.last()
            val file = File(downloads, destName)
            // An existing final file counts as already downloaded, so no request is made.
            if (file.exists()) {
                progress.value = DownloadProgress.FINISHED
                manager.uiHandler.post(BooksDownloadManagerPerformDownloadDownloadDeferredLambda0Closure2x1(manager, meta))
                return
            }
            val tmp = File(downloads, "$destName.tmp")
            if (!tmp.exists()) {
                tmp.createNewFile()
            }

            // Initial progress counts the bytes already in the temp file against the size stored
            // in the metadata.
            val progressInit = DownloadProgress.Downloading(tmp.length(), meta.totalSize)
            progress.value = progressInit
            manager.uiHandler.post(
                BooksDownloadManagerPerformDownloadDownloadDeferredLambda1Closure2x1(manager, meta, progressInit)
            )

            // Resume a partial download from the bytes already written
            val request = Request.Builder()
                .url(meta.downloadUrl)
                .apply {
                    if (tmp.length() > 0L) {
                        header("Range", "bytes=${tmp.length()}-")
                    }
                }
                .build()

            // Declared outside the try so that finally can close the response even when a later
            // step throws.
            var response: Response? = null
            val success = try {
                response = manager.client.newCall(request).execute()
                // A non-2xx status becomes an exception, so it ends in the catch and the download
                // finishes as IDLE.
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body!!
                val size = body.contentLength()
                // Copying runs unless the server reports an empty body.
                if (size != 0L) {
                    // Only a partial-content reply continues from the bytes already held.
                    val read = if (response.code == 206) tmp.length() else 0L
                    // Example: with 1000 bytes in the temp file and a 206 reply of length 4000,
                    // the total is 5000; a 200 reply of 4000 gives 4000. An unknown length (-1)
                    // with nothing held gives -1.
                    val totalLength = size + read
                    val id = meta.bookDetails.id
                    val sample = meta.isSample
                    val currentDetails = withContext(
                        Dispatchers.IO,
                        BooksDownloadManagerLoadMetaClosure2(sample, manager, id),
                    )
                    // The stored metadata is reloaded on the IO dispatcher and rewritten only when
                    // its size differs from the derived total.
                    if (currentDetails != null && currentDetails.totalSize != totalLength) {
                        manager.saveMeta(currentDetails.copy(totalSize = totalLength))
                    }

                    // Appending after a ranged request keeps the bytes already held; a fresh sink
                    // truncates the temp file.
                    val sink = (if (read > 0L) tmp.appendingSink() else tmp.sink()).buffer()
                    sink.use { sink ->
                        val source = BooksDownloadManager.ProgressSource(
                            body.source(),
                            read,
                            BooksDownloadManagerPerformDownloadDownloadDeferredLambda2Closure2x1(
                                totalLength, progress, manager, meta
                            ),
                        )
                        var byteCount: Long
                        do {
                            // Returning here still closes the sink and the response and removes
                            // the running key, and it leaves the partial temp file for a later
                            // resume.
                            if (!scope.isActive) {
                                // Cancelled: reset the progress and stop without finishing
                                val idle = DownloadProgress.IDLE
                                progress.value = idle
                                manager.uiHandler.post(
                                    BooksDownloadManagerPerformDownloadDownloadDeferredLambda3Closure2x1(manager, meta, idle)
                                )
                                return
                            }
                            // A result of -1 marks end of stream; emit pushes each chunk to disk
                            // so the temp file length tracks what was read.
                            byteCount = source.read(sink.buffer, 8L * 1024L)
                            sink.emit()
                        } while (byteCount != -1L)
                    }
                }
                // Also reached when the reported size is 0, so an empty reply counts as success.
                true
            } catch (e: Exception) {
                Timber.e(e, "Error in download")
                false
            } finally {
                response?.close()
            }

            if (!success) {
                manager.uiHandler.post(IdleListenersNotifier(manager, meta, DownloadProgress.IDLE))
                progress.value = DownloadProgress.IDLE
            } else {
                // The rename happens only while the final file is missing; the saved size is read
                // from the renamed file.
                if (!file.exists()) {
                    tmp.renameTo(file)
                    val name = file.name
                    manager.saveMeta(meta.copy(fileName = name, totalSize = file.length()))
                }
                manager.uiHandler.post(FinishedListenersNotifier(manager, meta))
                progress.value = DownloadProgress.FINISHED
            }
        } finally {
            // Runs on every exit, including the early returns and exceptions thrown outside the
            // inner try.
            manager.runningDownloads.remove(meta.key)
        }
    }
}
