/*
 * Builds the notifications shown for PlaybackService. A static helper gives a plain placeholder
 * that opens the app through a deeplink. update() builds a notification from the content
 * provider's current item and, when the player holder's state is 2, adds transport buttons. Those
 * buttons carry action strings back to the service through PlaybackActionHelper. The inner Builder
 * reads the current content once, at construction, so each refresh needs a new Builder.
 */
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
        fun createEmptyNotification(context: PlaybackService): Notification {
            // The deeplink intent gets null arguments, and the one-shot flag lets a tap on it be
            // used only once.
            val pendingDeeplinkIntent = PendingIntent.getActivity(
                context,
                0,
                MainActivity.createDeeplinkIntent(context, null, null),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
            )
            // Uses the same channel id as Builder, but with no category, ongoing flag, style or
            // actions.
            val builder = NotificationCompat.Builder(context, "tv.beltenia.app.playback.channel.channel_playback")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_notification_small_icon)
                .setColor(context.getColor(R.color.green_official))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(pendingDeeplinkIntent)
            return builder.build()
        }
    }

    /**
     * The notification for the holder's current state: the playback controls when content is
     * ready, otherwise the content without actions.
     */
    fun update(): Notification {
        val builder = Builder()
        // Any other holder state gives only the title, text and cover, with no buttons and no
        // delete intent.
        if (context.playerHolder.holderState == 2) {
            builder.setStateAndActions(context.playerHolder.isPlaying())
        }
        return builder.build()
    }

    inner class Builder {
        val notificationBuilder: NotificationCompat.Builder

        init {
            // current is read once here; coverUrl, name and subtitle come from it and stay fixed
            // for the lifetime of this Builder.
            with(contentProvider.current) {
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
                            PendingIntent.FLAG_IMMUTABLE,
                        )
                    )
                    .setLargeIcon(logoLoader.load(coverUrl))
                    .setContentTitle(name)
                    .setContentText(subtitle)
                    .setStyle(MediaStyle())
            }
        }

        /**
         * Replaces the subtitle that init set as the content text.
         */
        fun setText(text: CharSequence): Builder {
            notificationBuilder.setContentText(text)
            return this
        }

        /**
         * Previous, play or pause, next and stop; previous and next only when the content has
         * them.
         */
        fun setStateAndActions(isPlaying: Boolean): Builder {
            // compactActions collects the index of each added button, following addAction order,
            // so MediaStyle shows all of them in compact view. With no previous and a next, play
            // or pause gets 0 and next gets 1, giving [0, 1]; with both it is [0, 1, 2].
            val compactActions = ArrayList<Int>()
            var index = 0
            if (contentProvider.hasPrevious()) {
                notificationBuilder.addAction(
                    R.drawable.ic_skip_previous,
                    context.getString(R.string.lb_playback_controls_skip_previous),
                    PlaybackActionHelper.action(context, "tv.beltenia.app.playback.action.prev"),
                )
                compactActions += index++
            }
            if (isPlaying) {
                notificationBuilder.addAction(
                    R.drawable.ic_pause,
                    context.getString(R.string.lb_playback_controls_pause),
                    PlaybackActionHelper.action(context, "tv.beltenia.app.playback.action.pause"),
                )
            } else {
                notificationBuilder.addAction(
                    R.drawable.ic_play,
                    context.getString(R.string.lb_playback_controls_play),
                    PlaybackActionHelper.action(context, "tv.beltenia.app.playback.action.play"),
                )
            }
            // Play or pause is added in every case, so it always has a compact slot.
            compactActions += index++
            if (contentProvider.hasNext()) {
                notificationBuilder.addAction(
                    R.drawable.ic_skip_next,
                    context.getString(R.string.lb_playback_controls_skip_next),
                    PlaybackActionHelper.action(context, "tv.beltenia.app.playback.action.next"),
                )
                compactActions += index++
            }
            // Stop is not a button; it is sent when the user dismisses the notification.
            notificationBuilder.setDeleteIntent(PlaybackActionHelper.action(context, "tv.beltenia.app.playback.action.stop"))
            // This replaces the plain MediaStyle set in init, because setStyle keeps only the
            // latest style.
            notificationBuilder.setStyle(MediaStyle().setShowActionsInCompactView(*compactActions.toIntArray()))
            return this
        }

        fun build(): Notification = notificationBuilder.build()
    }
}
