/*
 * Posts the notification for a due reminder: tapping it opens MainActivity with the reminder's
 * deeplink, its title gives the lead time in whole minutes, and its text is the content name. On
 * Android 8 and later it first registers the reminders channel, which supplies sound, lights and
 * vibration; the builder settings cover older versions. The notification id is the content id's
 * hash, so a second reminder for the same content replaces the first.
 */
package tv.beltenia.app.reminders

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import tv.beltenia.app.R
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.reminders.db.ReminderEntity

object ReminderNotification {

    private const val REMINDERS_NOTIFICATION_CHANNEL_ID = "tv.beltenia.app.REMINDER_NOTIFICATION"

    /**
     * Creates and shows a notification based on the [reminderEntity].
     */
    @SuppressLint("MissingPermission")
    fun show(context: Context, reminderEntity: ReminderEntity, deeplink: String, delaySeconds: Int) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Returns early when the user has blocked the app's notifications. On Android 13 and later
        // that includes not granting the notification permission, which is why the
        // MissingPermission lint check is suppressed.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            return
        }
        val notificationId = reminderEntity.contentId.hashCode()
        // The activity PendingIntent uses the same hash as its request code, so each content keeps
        // its own tap intent, and FLAG_ONE_SHOT lets it be sent only once.
        val contentIntent = PendingIntent.getActivity(
            context,
            notificationId,
            MainActivity.createDeeplinkIntent(context, deeplink, null),
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Integer division truncates: 300 seconds gives "5" and 90 seconds gives "1".
        val delayMinutes = (delaySeconds / 60).toString()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                REMINDERS_NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.broadcast_notification),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = context.getString(R.string.broadcast_notification_description, delayMinutes)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                enableLights(true)
                lightColor = context.getColor(R.color.green_official)
                enableVibration(true)
                setSound(soundUri, null)
            }
            // Creating a channel that already exists only updates its name and description. The
            // description therefore follows the most recent delay, while importance, sound and
            // lights keep the values from first creation.
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notification = NotificationCompat
            .Builder(context, REMINDERS_NOTIFICATION_CHANNEL_ID)
            .apply {
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setSmallIcon(R.drawable.ic_notification_small_icon)
                setContentTitle(
                    context.getString(R.string.broadcast_start_after_minutes, delayMinutes)
                )
                setContentText(reminderEntity.contentName)
                setColor(context.getColor(R.color.green_official))
                setAutoCancel(true)
                setSound(soundUri)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setContentIntent(contentIntent)
            }
            .build()
        notificationManager.notify(notificationId, notification)
    }
}
