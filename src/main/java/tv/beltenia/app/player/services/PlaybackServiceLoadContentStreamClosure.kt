/*
 * Resolves a playable stream for one content item, hands it to the service's player holder and
 * then attaches the watch trackers to the same media object. The steps run in order inside one try
 * block, so a failure at any step skips the rest. A failure releases the player and replaces the
 * notification with one whose text explains the error. The notification reads the service's
 * notification helper, which must be initialised before a failure is reported.
 */
package tv.beltenia.app.player.services

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.AuthManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.player.models.BroadcastContentExtra
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.models.SerialContentExtra
import tv.beltenia.app.player.models.Stream
import tv.beltenia.app.player.utils.ImageLoaderMakeRequestInlinedListenerDefaultClosure

/**
 * Loads the stream for [content], prepares the player and its trackers, and shows an
 * error notification when loading fails.
 */
class PlaybackServiceLoadContentStreamClosure(
    private val content: Content,
    private val service: PlaybackService
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any exception other than cancellation from token fetch, the stream request or player setup
     * ends in releasing the player and showing an error notification.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The extra's type picks the endpoint. Only channels request a token with true and
            // pass it through orNullIfEmpty; broadcasts and serials send the token unchanged. An
            // unsupported extra throws IllegalStateException, which the generic catch below turns
            // into the load-error text.
            val stream: Stream = when (content.extra) {
                is ChannelContentExtra -> {
                    val token = service.authManager.getToken(true)
                    service.api.channelStream(content.id, token.orNullIfEmpty())
                }
                is BroadcastContentExtra -> {
                    val token = service.authManager.getToken(false)
                    service.api.broadcastStream(content.id, token)
                }
                is SerialContentExtra -> {
                    val token = service.authManager.getToken(false)
                    service.api.serialStream(content.id, token)
                }
                else -> throw IllegalStateException("Content \"$content\" is not supported")
            }
            val media = Media(content, stream)
            val playerHolder = service.playerHolder
            // The media is stored on the holder even when no player exists yet; in that case
            // preparePlayer is skipped.
            playerHolder.media = media
            playerHolder.player?.preparePlayer(media)
            val watchHolder = service.playerHolder
            // The first callback is a no-op; the last one tells the holder that concurrent
            // watching was refused.
            watchHolder.createConcurrentWatchTrackerIfRequired(
                media,
                service,
                {},
                false,
                { watchHolder.onConcurrentWatchForbidden() }
            )
            service.playerHolder.createMediaScopeTrackerIfRequired(media)
            val pixelHolder = service.playerHolder
            // An existing pixel tracker is kept across reloads, so a new one is only requested
            // while the field is null.
            if (pixelHolder.pixelTracker == null) {
                pixelHolder.pixelTracker = PixelTracker.createIfRequired(
                    media,
                    pixelHolder.authManager.getUserId(),
                    pixelHolder.okHttpClient
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled load ends the coroutine instead of
            // releasing the player and showing an error.
            throw e
        } catch (e: Exception) {
            service.playerHolder.releasePlayer()
            // An AuthException is treated as 403 and shares the login text. For example, a server
            // code of 550 shows the geo-lock text, while an unlisted code such as 500 falls back
            // to the generic load error.
            val code = if (e is AuthManager.AuthException) 403 else e.toApiException().code
            val errorText = when (code) {
                403 -> service.getString(R.string.playback_notification_login_require)
                547 -> service.getString(R.string.playback_notification_empty_stream)
                550 -> service.getString(R.string.playback_notification_geo_locked)
                551 -> service.getString(R.string.playback_notification_purchase_require)
                else -> service.getString(R.string.playback_notification_load_error)
            }
            showErrorNotification(errorText)
        }
    }

    /**
     * Builds an ongoing, publicly visible transport notification for the current content and posts
     * it under the fixed id 1001, so each call replaces the previous notification with that id.
     */
    private fun showErrorNotification(errorText: String) {
        val notificationHelper = service.notificationHelper
        val context = notificationHelper.context
        val builder = NotificationCompat.Builder(context, "tv.beltenia.app.playback.channel.channel_playback")
        val current = notificationHelper.contentProvider.current
        builder.setCategory(NotificationCompat.CATEGORY_TRANSPORT)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setSmallIcon(R.drawable.ic_notification_small_icon)
        builder.setColor(context.getColor(R.color.green_official))
        builder.setShowWhen(false)
        builder.setOngoing(true)
        // Flags are reset to 0. Request code 0 means equal intents reuse the same immutable
        // PendingIntent.
        val intent = Intent(context, MainActivity::class.java)
            .setAction("tv.beltenia.app.playback.action.content")
            .setFlags(0)
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Use the cached cover if present, otherwise show the placeholder and request the cover.
        val logoLoader = notificationHelper.logoLoader
        val coverUrl = current.coverUrl
        // A missing URL or a cached null shows the placeholder. An uncached URL starts an
        // asynchronous load and still shows the placeholder now, because this notification is not
        // rebuilt when the load finishes.
        val largeIcon: Bitmap? = if (coverUrl == null) {
            logoLoader.placeholderBitmap
        } else if (logoLoader.bitmapCache.containsKey(coverUrl)) {
            logoLoader.bitmapCache[coverUrl] ?: logoLoader.placeholderBitmap
        } else {
            val loaderContext = logoLoader.context
            val request = ImageRequest.Builder(loaderContext)
                .data(coverUrl)
                .listener(ImageLoaderMakeRequestInlinedListenerDefaultClosure(logoLoader, coverUrl))
                .build()
            SingletonImageLoader.get(loaderContext).enqueue(request)
            logoLoader.placeholderBitmap
        }
        builder.setLargeIcon(largeIcon)
        builder.setContentTitle(current.name)
        builder.setContentText(current.subtitle)
        builder.setStyle(MediaStyle())

        // The whole error string is tinted red and replaces the subtitle as the content text.
        val coloredText = SpannableString(errorText)
        coloredText.setSpan(ForegroundColorSpan(context.getColor(R.color.red)), 0, coloredText.length, 0)
        builder.setContentText(coloredText)

        val notificationManager = service.notificationManager
        try {
            // A SecurityException from posting is only logged, so the failed load ends without any
            // visible notification change.
            notificationManager.notify(1001, builder.build())
        } catch (e: SecurityException) {
            Timber.w(e, "Unable to update playback notification")
        }
    }
}
