package tv.beltenia.app.settings.downloads

import java.io.File
import timber.log.Timber

// Reads the stored meta of a downloaded book; the size is refreshed from the finished file if present.
internal fun BooksDownloadManager.readBookMeta(
    isSample: Boolean, bookId: String
): DownloadBookMeta? {
    // A sample and the full book of the same id keep separate meta files, so the suffix keeps them
    // apart.
    val fileSuffix = if (isSample) "_sample" else ""
    val metaFile = File(downloadsDirectory, "${bookId}${fileSuffix}_meta.json")
    return if (metaFile.exists()) {
        try {
            val content = metaFile.readText()
            val bookMeta = gson.fromJson(content, DownloadBookMeta::class.java)
            val bookFile = File(downloadsDirectory, bookMeta.fileName)
            // A ".tmp" name marks an unfinished download; its stored size is kept as is, as it is
            // when the file is gone.
            if (bookMeta.fileName.endsWith(".tmp") || !bookFile.exists()) {
                bookMeta
            } else {
                bookMeta.copy(totalSize = bookFile.length())
            }
        } catch (exc: Exception) {
            Timber.e(exc)
            null
        }
    } else null
}
