/*
 * Download state: idle, finished, or downloading with byte counts.
 */
package tv.beltenia.app.settings.downloads

sealed class DownloadProgress {
    object IDLE : DownloadProgress()
    object FINISHED : DownloadProgress()
    data class Downloading(@JvmField val downloadedBytes: Long, @JvmField val totalBytes: Long) : DownloadProgress() {
        /**
         * Percent rounded down, or 0 if totalBytes < 1; 50 of 200 bytes gives 25.
         */
        @JvmField
        val progress = if (totalBytes < 1) 0
            else (downloadedBytes * 100 / totalBytes).toInt()
    }
}
