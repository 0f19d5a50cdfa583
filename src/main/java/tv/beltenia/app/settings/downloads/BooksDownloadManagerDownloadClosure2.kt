/*
 * Coroutine block behind download(book, isSample). It takes the first file URL of the "sample" or
 * "mobil" download group and builds a meta that records whether the finished file already exists.
 * It saves that meta, then runs the download on the IO dispatcher. A missing group or URL is
 * reported to Crashlytics and ends the block before anything is saved.
 */
package tv.beltenia.app.settings.downloads

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.beltenia.app.litres.api.BookDetails
import java.io.File

class BooksDownloadManagerDownloadClosure2(
    val manager: BooksDownloadManager,
    val book: BookDetails,
    val isSample: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val downloadsDirectory = manager.downloadsDirectory
        val groupId = if (isSample) "sample" else "mobil"
        val downloadGroup = book.downloads.firstOrNull { it.groupId == groupId }
        val url: String? = downloadGroup?.files?.firstOrNull()
        val meta: DownloadBookMeta?
        if (downloadGroup != null && url != null) {
            // The file name is the URL's last path segment, so a path ending "/files/book.zip"
            // gives "book.zip".
            val fileName = Uri.parse(url).pathSegments.last()
            val fileFinished = File(downloadsDirectory, fileName)
            val tmpFile = File(downloadsDirectory, fileName + ".tmp")
            // If the finished file exists, the meta names it and stores its length; otherwise it
            // names the ".tmp" file and stores -1 as the length.
            val fileNameIfExists =
                when {
                    fileFinished.exists() -> fileFinished.name
                    else -> tmpFile.name
                }
            val fileLengthIfExists =
                when {
                    fileFinished.exists() -> fileFinished.length()
                    else -> -1L
                }
            meta = DownloadBookMeta(book, isSample, url, fileNameIfExists, fileLengthIfExists, null)
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException("No file to download")
            )
            meta = null
        }

        if (meta == null) return

        manager.saveMeta(meta)

        // This starts only after saveMeta returns, so the meta file is written before any download
        // begins.
        withContext(Dispatchers.IO, BooksDownloadManagerPerformDownloadClosure2(manager, meta))
    }
}
