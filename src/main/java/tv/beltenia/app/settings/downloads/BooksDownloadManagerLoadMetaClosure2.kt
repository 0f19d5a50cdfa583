/*
 * Reads the saved download metadata for one book from the manager's downloads directory when run
 * as a suspending function. It returns null when no metadata can be read.
 */
package tv.beltenia.app.settings.downloads

import java.io.File
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class BooksDownloadManagerLoadMetaClosure2(
    private val isSample: Boolean,
    private val manager: BooksDownloadManager,
    private val bookId: String
) : suspend (CoroutineScope) -> DownloadBookMeta? {
    override suspend fun invoke(scope: CoroutineScope): DownloadBookMeta? {
        val str = if (isSample) "_sample" else ""
        // For example, book 42 as a sample reads 42_sample_meta.json, and a full copy reads
        // 42_meta.json.
        val file = File(manager.downloadsDirectory, bookId + str + "_meta.json")
        if (file.exists()) {
            try {
                val meta = manager.gson.fromJson(file.readText(), DownloadBookMeta::class.java)
                val bookFile = File(manager.downloadsDirectory, meta.fileName)
                // A finished download reports the actual size of the file on disk
                return if (meta.fileName.endsWith(".tmp") || !bookFile.exists()) {
                    meta
                } else {
                    meta.copy(totalSize = bookFile.length())
                }
            } catch (e: Exception) {
                // Unreadable or malformed metadata is logged and falls through to the null result,
                // the same as a missing file.
                Timber.e(e)
            }
        }
        return null
    }
}
