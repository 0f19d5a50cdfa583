package ru.valvoro.ctc_android_adsdk.cache

import androidx.media3.exoplayer.offline.Downloader

// Loads the segments of the current stream that are not cached yet; progress is not used
internal fun VideoPreLoadingService.runDownloads() {
    // Nothing is loaded when no downloader is set; the empty listener ignores progress.
    currentDownloader?.let { downloader ->
        val progressListener = Downloader.ProgressListener { _, _, _ -> }
        downloader.download(progressListener)
    }
}
