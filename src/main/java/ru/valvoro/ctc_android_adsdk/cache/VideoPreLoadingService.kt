/*
 * Pre-caches a video into a shared SimpleCache so it can later be played from the cache.
 * Construction builds a cache-backed HTTP data source factory over one process-wide cache, which
 * is created only if it does not exist yet. preCacheVideo first cancels any earlier work, then
 * routes by URL: HLS and DASH manifests go through DownloadHelper, which picks one video track by
 * the requested quality and hands a segment downloader to a coroutine on the IO dispatcher. Any
 * other URL is written whole by a CacheWriter on the calling thread. The downloader, job and
 * writer fields hold the current download so the next call can stop it.
 */
package ru.valvoro.ctc_android_adsdk.cache

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.StreamKey
import androidx.media3.common.util.Util
import androidx.media3.database.ExoDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.dash.offline.DashDownloader
import androidx.media3.exoplayer.hls.offline.HlsDownloader
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.SegmentDownloader

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import tv.beltenia.app.R
import tv.valvoro.ads.entries.CreativeQuality

class VideoPreLoadingService(
    val context: Context
) {
    /**
     * With a SupervisorJob, a failed download coroutine does not cancel the scope, so later calls
     * can still launch new jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Shared by the CacheWriter, the DownloadHelper and the segment downloaders, so all of them
     * read and write the same cache.
     */
    val cacheDataSourceFactory: CacheDataSource.Factory
    internal var currentDownloader: SegmentDownloader<*>? = null
    internal var downloadJob: Job? = null
    internal var cacheWriter: CacheWriter? = null

    init {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)))
            .setAllowCrossProtocolRedirects(true)

        // SimpleCache locks its folder, so a second instance over context.cacheDir would fail; the
        // instance is kept in VideoCache and reused by every later service.
        if (VideoCache.simpleCache == null) {
            val databaseProvider = ExoDatabaseProvider(context)
            // 32 MiB is 33,554,432 bytes; once cached content exceeds this, the least recently
            // used spans are evicted.
            val leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(32L * 1024 * 1024)
            VideoCache.simpleCache = SimpleCache(context.cacheDir, leastRecentlyUsedCacheEvictor, databaseProvider)
        }

        // Reads are served from the cache when possible, and misses are fetched over HTTP and
        // written into the cache.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(VideoCache.simpleCache!!)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
        this.cacheDataSourceFactory = cacheDataSourceFactory
    }

    /**
     * Progressive URLs ignore quality and block until caching ends; exceptions thrown by cache()
     * are not caught here. Manifest URLs return once preparation has started.
     */
    fun preCacheVideo(videoUrl: String, quality: CreativeQuality?) {
        val uri = Uri.parse(videoUrl)

        // Stop all current downloads
        downloadJob?.cancel()

        // Cleared after cancelling so that startDownload can only pick up a downloader created by
        // this call.
        currentDownloader?.cancel()
        currentDownloader = null

        // Cancel progressive CacheWriter
        cacheWriter?.cancel()
        cacheWriter = null

        // Determine download type
        when {
            // The check is a case-insensitive substring match anywhere in the URL, and .m3u8 is
            // tested first, so a URL containing both goes to HLS.
            videoUrl.contains(".m3u8", ignoreCase = true) -> {
                startAdaptiveDownload(uri, quality, isHls = true)
            }
            videoUrl.contains(".mpd", ignoreCase = true) -> {
                startAdaptiveDownload(uri, quality, isHls = false)
            }
            else -> {
                // Starts at byte 0 with an unset length, so everything up to the end of the
                // resource is cached.
                val dataSpec = DataSpec(uri, 0, C.LENGTH_UNSET.toLong())
                // The value is bytesCached as a percent of requestLength; for example, 8 MiB of 32
                // MiB logs 25.0.
                val progressListener = CacheWriter.ProgressListener { requestLength, bytesCached, newBytesCached ->
                    val progress = bytesCached * 100.0 / requestLength
                    Log.i("VideoPreLoadingService", "Download: $progress")
                }

                // Passing null as the temporary buffer lets CacheWriter allocate its own.
                cacheWriter = CacheWriter(
                    cacheDataSourceFactory.createDataSource(),
                    dataSpec,
                    null,
                    progressListener
                )

                // Caches on the calling thread
                cacheWriter?.cache()
            }
        }
    }

    /**
     * Preparation is asynchronous; the downloader is built and started only from onPrepared.
     */
    private fun startAdaptiveDownload(uri: Uri, quality: CreativeQuality?, isHls: Boolean) {
        val mediaItem = MediaItem.fromUri(uri)

        val downloadHelper = DownloadHelper.forMediaItem(
            mediaItem,
            DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS,
            DefaultRenderersFactory(context),
            cacheDataSourceFactory
        )

        downloadHelper.prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                // Select tracks based on quality
                val groupIndex = 0 // Only the first period is used
                val trackGroups = helper.getTrackGroups(groupIndex)

                // Use provided quality or fallback to a default quality if null
                val formatQuality = quality ?: CreativeQuality(null, null, null)
                // Height is used only to check that both dimensions were given; matching uses
                // width.
                val height = formatQuality.height

                // Get all video tracks (group index, track index, format)
                val videoTracks = mutableListOf<Triple<Int, Int, Format>>()
                // Gathers video formats across every group of the first period; formats with no
                // sample MIME type are skipped.
                for (i in 0 until trackGroups.length) {
                    val group = trackGroups[i]
                    for (j in 0 until group.length) {
                        val format = group.getFormat(j)
                        if (format.sampleMimeType?.startsWith("video/") == true) {
                            videoTracks.add(Triple(i, j, format))
                        }
                    }
                }

                // Without video tracks the original media item is downloaded as is
                if (videoTracks.isEmpty()) {
                    Log.w("VideoPreLoadingService", "No video tracks found in manifest")
                }

                var selectedMediaItem = mediaItem
                if (videoTracks.isNotEmpty()) {
                    // 1) Bitrate numeric — default behavior
                    // 2) If bitrate == null && height and width are set → match by width
                    // 3) Otherwise → widest variant
                    val chosen = when {
                        // Example: bitrates 3000k, 1500k and 800k with a target of 1000k sort to
                        // [3000k, 1500k, 800k]. The first one below the target is at index 2, so
                        // index 1 (1500k) is chosen. If every track is at or above the target, idx
                        // is -1 and the first (highest) track is taken.
                        formatQuality.bitrate != null -> {
                            val targetBitrate = formatQuality.bitrate!!
                            val sorted = videoTracks.sortedByDescending { it.third.bitrate }
                            val idx = sorted.indexOfFirst { it.third.bitrate < targetBitrate }
                            if (idx == -1) sorted.firstOrNull() else sorted.getOrNull(idx - 1) ?: sorted.firstOrNull()
                        }
                        // Example: widths 1920, 1280 and 640 with a target of 1000 give idx 2, so
                        // 1280 is chosen. With idx -1 the widest track is taken.
                        height != null && formatQuality.width != null -> {
                            // Pick the narrowest format not narrower than the target width
                            val targetWidth = formatQuality.width!!
                            val sorted = videoTracks.sortedByDescending { it.third.width }
                            val idx = sorted.indexOfFirst { it.third.width < targetWidth }
                            if (idx == -1) sorted.firstOrNull() else sorted.getOrNull(idx - 1) ?: sorted.firstOrNull()
                        }
                        else -> {
                            // No bitrate and no full resolution → pick the highest-resolution variant
                            videoTracks.maxByOrNull { it.third.width }
                        }
                    } ?: videoTracks.first()

                    val (selectedGroupIndex, selectedTrackIndex, selectedFormat) = chosen
                    Log.i(
                        "VideoPreLoadingService",
                        "Selected: ${selectedFormat.width}x${selectedFormat.height} @ ${selectedFormat.bitrate} bps"
                    )

                    // Download only the selected track
                    selectedMediaItem = mediaItem.buildUpon().apply {
                        // The group and track indices come from period 0's track groups, matching
                        // the period index given in the key.
                        setStreamKeys(listOf(StreamKey(0, selectedGroupIndex, selectedTrackIndex)))
                    }.build()
                }

                // Create adaptive downloader
                currentDownloader = when {
                    // Assigned to the shared field before startDownload, which reads it inside the
                    // coroutine.
                    isHls -> HlsDownloader.Factory(cacheDataSourceFactory).create(selectedMediaItem)
                    else -> DashDownloader.Factory(cacheDataSourceFactory).create(selectedMediaItem)
                }

                // The helper is no longer needed once the downloader has its media item.
                helper.release()

                // Start adaptive download
                startDownload()
            }

            // No download is started, and the error is not passed to the caller.
            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                helper.release()
            }
        })
    }

    private fun startDownload() {
        // download() blocks an IO thread until it finishes. preCacheVideo stops it by cancelling
        // both this job and currentDownloader.
        downloadJob = scope.launch {
            try {
                currentDownloader?.download(object : Downloader.ProgressListener {
                    override fun onProgress(contentLength: Long, downloadedBytes: Long, percentDownloaded: Float) {
                        val progress = percentDownloaded
                        Log.i("VideoPreLoadingService", "Download: $progress")
                    }
                })
            } catch (e: Exception) {
                // Failures are only logged, so the caller never learns that the adaptive download
                // did not finish.
                Log.w("VideoPreLoadingService", "Adaptive download failed", e)
            }
        }
    }
}
