/*
 * Turns an app Subtitle array into ExoPlayer side-loaded SubRip sources, one per entry, in the
 * same order. An entry without a local path is fetched over HTTP from its url. An entry with a
 * local path is read through an encrypted persistent cache or an encrypted local file, using a key
 * stored in secure preferences. Each source's language is the subtitle type id as text, which is
 * the value SubtitlesTrackSelector.select can later prefer.
 */
package ru.valvonex.player.adapter

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource
import com.google.android.exoplayer2.util.MimeTypes
import ru.valvonex.models.content.Subtitle
import ru.valvonex.player.cache.VideoCacheProvider
import ru.valvonex.tools.secure.CryptTools
import ru.valvonex.utils.CollectionUtils

object SubtitlesMediaSourcesFactory {
    @JvmStatic
    fun toMediaSources(subtitles: Array<Subtitle>?,
                       context: Context,
                       cacheProvider: VideoCacheProvider,
                       persistCacheUsageKey: String): Array<MediaSource> {
        // Null and empty input both yield an empty array rather than an error.
        if (subtitles == null || subtitles.isEmpty()) {
            return emptyArray()
        }
        return Array<MediaSource>(subtitles.size) {
            subtitles[it].run {
                val path = localPath
                val uri: Uri
                val factory: DataSource.Factory
                // With no local path, the subtitle is streamed from its remote url.
                if (path == null) {
                    uri = Uri.parse(url)
                    factory = DefaultHttpDataSource.Factory()
                            .setUserAgent("MovieAndroid")
                } else {
                    val cache = cacheProvider.getPersistentCache(
                            path,
                            cacheUsageKey(path, persistCacheUsageKey)
                    )
                    val sharedPreferences = CryptTools.getSharedPreferences(context, "drmkeys")
                    val key = CryptTools.readPrefBytes(sharedPreferences, "CRYPTO_SECRET_KEY")
                    // A non-empty key set means the cache holds data, so the url serves as the
                    // cache key and cached bytes are decrypted with AES; otherwise the local path
                    // itself is opened.
                    if (CollectionUtils.notEmpty(cache.keys)) {
                        // Cached subtitle: read it through the encrypted persistent cache
                        uri = Uri.parse(url)
                        factory = CacheDataSource.Factory()
                                .setCache(cache)
                                .setUpstreamDataSourceFactory(FileDataSource.Factory())
                                .setCacheReadDataSourceFactory {
                                    AesCipherDataSource(key, FileDataSource())
                                }
                    } else {
                        // Otherwise read the encrypted local file directly
                        uri = Uri.parse(path)
                        val iv = CryptTools.readPrefBytes(sharedPreferences, "CRYPTO_IV")
                        // One EncryptedFileDataSource is created per subtitle, and the factory
                        // returns that same instance on every call.
                        val fileDataSource = EncryptedFileDataSource(key, iv, null)
                        factory = DataSource.Factory { fileDataSource }
                    }
                }
                // C.TIME_UNSET leaves the duration unknown; SELECTION_FLAG_DEFAULT marks every
                // track as default.
                SingleSampleMediaSource.Factory(factory).createMediaSource(
                        MediaItem.Subtitle(
                                uri,
                                MimeTypes.APPLICATION_SUBRIP,
                                subtitleType.id.toString(),
                                C.SELECTION_FLAG_DEFAULT
                        ),
                        C.TIME_UNSET)
            }
        }
    }

    /**
     * For example, path "/s.srt" with key "k" gives "subtitle_cache_key/s.srt k"; no separator
     * follows the prefix.
     */
    @JvmStatic
    fun cacheUsageKey(path: String, persistCacheUsageKey: String) = "subtitle_cache_key$path $persistCacheUsageKey"
}
