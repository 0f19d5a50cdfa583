package tv.beltenia.app.cast

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import android.net.Uri
import com.google.gson.Gson
import org.json.JSONObject
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media

/**
 * Turns the app's media into cast queue items and reads the app's content back from the media a
 * receiver plays. The content travels in the item's custom data as JSON, with its extra's type.
 */
class CastMediaHolder(private val gson: Gson) {

    fun createMediaQueueItem(media: Media, playWhenReady: Boolean, timestamp: Int): MediaQueueItem {
        val content = media.content
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            content.name?.let { putString(MediaMetadata.KEY_TITLE, it) }
            content.subtitle?.let { putString(MediaMetadata.KEY_SUBTITLE, it) }
            content.coverUrl?.let { addImage(WebImage(Uri.parse(it))) }
        }
        // Channels are live streams; everything else plays as a buffered item.
        val streamType = if (content.extra is ChannelContentExtra) {
            MediaInfo.STREAM_TYPE_LIVE
        } else {
            MediaInfo.STREAM_TYPE_BUFFERED
        }
        val customData = JSONObject().apply {
            put(KEY_CONTENT, gson.toJson(content))
            put(KEY_EXTRA_TYPE, content.extra.javaClass.name)
            put(KEY_EXTRA, gson.toJson(content.extra))
            put(KEY_TIMESTAMP, timestamp)
        }
        val mediaInfo = MediaInfo.Builder(content.id)
            .setContentUrl(media.stream.url)
            .setContentType(CONTENT_TYPE_HLS)
            .setStreamType(streamType)
            .setMetadata(metadata)
            .setCustomData(customData)
            .build()
        return MediaQueueItem.Builder(mediaInfo)
            .setAutoplay(playWhenReady)
            .setCustomData(customData)
            .build()
    }

    /**
     * The app content a receiver plays, or null when the media was not sent by this app.
     */
    fun getContent(mediaInfo: MediaInfo?): Content? {
        val customData = mediaInfo?.customData ?: return null
        return try {
            val extraType = Class.forName(customData.getString(KEY_EXTRA_TYPE), false, javaClass.classLoader)
                .asSubclass(tv.beltenia.app.player.models.ContentExtra::class.java)
            val extra = gson.fromJson(customData.getString(KEY_EXTRA), extraType) as tv.beltenia.app.player.models.ContentExtra
            gson.fromJson(customData.getString(KEY_CONTENT), Content::class.java).copy(extra = extra)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The epoch-seconds timestamp the item was started from, -1 when unknown.
     */
    fun getTimestamp(mediaInfo: MediaInfo?): Int {
        return mediaInfo?.customData?.optInt(KEY_TIMESTAMP, -1) ?: -1
    }

    companion object {
        private const val CONTENT_TYPE_HLS = "application/x-mpegurl"
        private const val KEY_CONTENT = "content"
        private const val KEY_EXTRA = "extra"
        private const val KEY_EXTRA_TYPE = "extraType"
        private const val KEY_TIMESTAMP = "timestamp"
    }
}
