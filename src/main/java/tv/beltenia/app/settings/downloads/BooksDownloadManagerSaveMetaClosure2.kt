/*
 * Saves one book meta in two places. The in-memory list in bookMetasStateFlow is updated so that
 * observers see the change. The meta is also written as JSON to its own file in the manager's
 * downloads directory. The state flow is updated before the file is written.
 */
package tv.beltenia.app.settings.downloads

import java.io.File
import kotlinx.coroutines.CoroutineScope

class BooksDownloadManagerSaveMetaClosure2(
    private val manager: BooksDownloadManager,
    private val meta: DownloadBookMeta
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val isSample = meta.isSample
        val fileNamePostfix = if (isSample) "_sample" else ""
        // For example, id 42 with isSample true gives "42_sample_meta.json" and false gives
        // "42_meta.json", so a sample and a full copy keep separate files.
        val metaFile = File(manager.downloadsDirectory, "${meta.bookDetails.id}${fileNamePostfix}_meta.json")
        if (!metaFile.exists()) {
            metaFile.createNewFile()
        }

        // The stored meta of the same book and sample kind is replaced, otherwise the new one is prepended
        val downloads = manager.bookMetasStateFlow.value.let {
            val contains = it.any { item ->
                item.bookDetails.id == meta.bookDetails.id &&
                    item.isSample == meta.isSample
            }
            if (contains) {
                it.map { item ->
                    if (item.bookDetails.id == meta.bookDetails.id &&
                        item.isSample == meta.isSample
                    ) {
                        meta
                    } else {
                        item
                    }
                }
            } else {
                listOf(meta) + it
            }
        }
        manager.bookMetasStateFlow.value = downloads

        val downloadMetaJson = manager.gson.toJson(meta)
        // writeText replaces the whole file content, so an older meta stored there is fully
        // overwritten.
        metaFile.writeText(downloadMetaJson)
    }
}
