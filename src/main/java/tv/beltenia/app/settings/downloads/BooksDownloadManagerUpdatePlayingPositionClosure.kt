/*
 * Saves a meta that carries an updated playback position through manager.saveMeta and does nothing
 * when it is null. An Exception thrown while saving is logged, not propagated to the caller.
 */
package tv.beltenia.app.settings.downloads

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class BooksDownloadManagerUpdatePlayingPositionClosure(
    private val manager: BooksDownloadManager,
    private val metaWithPosition: DownloadBookMeta?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            if (metaWithPosition != null) {
                manager.saveMeta(metaWithPosition)
            }
        } catch (error: Exception) {
            Timber.e(error, "Error updating meta's position")
        }
    }
}
