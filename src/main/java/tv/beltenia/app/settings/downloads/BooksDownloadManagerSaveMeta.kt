/*
 * Saves one download's metadata. It writes the meta as JSON to a per-book file in the downloads
 * directory, keeping full books and samples in separate files. It also replaces or adds the
 * matching entry in the shared state flow.
 */
package tv.beltenia.app.settings.downloads

import java.io.File

internal suspend fun BooksDownloadManager.saveMetaBody(meta: DownloadBookMeta) {
    val suffix = if (meta.isSample) "_sample" else ""
    val metaFile = File(downloadsDirectory, "${meta.bookDetails.id}${suffix}_meta.json")
    if (!metaFile.exists()) metaFile.createNewFile()

    val hadCurrentDownload = bookMetasStateFlow.value
        .any { it.bookDetails.id == meta.bookDetails.id && it.isSample == meta.isSample }

    // An existing entry keeps its place in the list, while a new one goes first.
    val metas = if (hadCurrentDownload) {
        bookMetasStateFlow.value.map { m ->
            if (m.bookDetails.id == meta.bookDetails.id && m.isSample == meta.isSample) meta else m
        }
    } else {
        listOf(meta).plus(bookMetasStateFlow.value)
    }
    bookMetasStateFlow.value = metas
    metaFile.writeText(gson.toJson(meta))
}
