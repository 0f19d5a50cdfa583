/*
 * Creates low-importance notification channels and checks whether the playback channel is still
 * enabled. Both go through the system NotificationManager, which is fetched once when the object
 * is built.
 */
package tv.beltenia.app.player.utils

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/**
 * NotificationChannel exists only from API 26, so calls on older devices must be guarded by the
 * caller.
 */
@TargetApi(26)
class NotificationChannelManager(context: Context) {

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createChannel(
        lightColor: Int,
        channelId: String,
        name: String,
        description: String
    ) {
        val channel = NotificationChannel(
            channelId,
            name,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.description = description
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.lightColor = lightColor
        channel.enableLights(true)
        channel.setShowBadge(false)
        notificationManager.createNotificationChannel(channel)
    }

    fun isEnableChannel(): Boolean {
        val channel = notificationManager.getNotificationChannel("tv.beltenia.app.playback.channel.channel_playback")
        // A channel the user has blocked reports IMPORTANCE_NONE, and a channel that was never
        // created comes back null, so both count as disabled.
        return channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
