/*
 * Saves a meta that carries a playback position; null is ignored and failures are only logged.
 */
package tv.beltenia.app.settings.downloads

import timber.log.Timber

internal suspend fun BooksDownloadManager.updatePlayingPosition(metaWithPosition: DownloadBookMeta?) {
    try {
        metaWithPosition?.let { saveMeta(it) }
    } catch (e: Exception) {
        Timber.e(e, "Error updating meta's position")
    }
}
