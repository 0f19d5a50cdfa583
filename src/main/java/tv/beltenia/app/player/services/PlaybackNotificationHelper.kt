package tv.beltenia.app.player.services

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import tv.beltenia.app.R
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.player.contracts.MediaContentProvider
import tv.beltenia.app.player.utils.ImageLoader

class PlaybackNotificationHelper(
    internal val context: PlaybackService,
    internal val contentProvider: MediaContentProvider,
    internal val logoLoader: ImageLoader,
) {

    companion object {
        /**
         * Minimal notification showing only the app name. Tapping it opens MainActivity with an
         * empty deeplink.
         */
        fun createEmptyNotification(context: PlaybackService): Notification {
            val pendingDeeplinkIntent = PendingIntent.getActivity(
                context,
                0,
                MainActivity.createDeeplinkIntent(context, null, null),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
            )
            // This ID must name an existing notification channel, because from Android 8
            // notifications on unknown channels are not shown. Builder uses the same ID.
            val builder = NotificationCompat.Builder(context, "tv.beltenia.app.playback.channel.channel_playback")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_notification_small_icon)
                .setColor(context.getColor(R.color.green_official))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(pendingDeeplinkIntent)
            return builder.build()
        }
    }

    inner class Builder {
        val notificationBuilder: NotificationCompat.Builder

        init {
            // contentProvider.current is read once here, so later content changes need a new
            // Builder. name, subtitle and coverUrl resolve against it.
            with(contentProvider.current) {
                // Ongoing, so the user cannot swipe it away. setFlags(0) clears all flags on the
                // tap intent.
                notificationBuilder = NotificationCompat.Builder(
                    context, "tv.beltenia.app.playback.channel.channel_playback"
                )
                    .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_notification_small_icon)
                    .setColor(context.getColor(R.color.green_official))
                    .setShowWhen(false)
                    .setOngoing(true)
                    .setContentIntent(
                        PendingIntent.getActivity(
                            context,
                            0,
                            Intent(context, MainActivity::class.java)
                                .setAction("tv.beltenia.app.playback.action.content")
                                .setFlags(0),
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
                        )
                    )
                    .setLargeIcon(logoLoader.load(coverUrl))
                    .setContentTitle(name)
                    .setContentText(subtitle)
                    .setStyle(MediaStyle())
            }
        }
    }
}
