package tv.beltenia.app.broadcasts.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import tv.beltenia.app.broadcasts.contracts.BroadcastNotificationContract
import tv.beltenia.app.reminders.ReminderNotification
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.db.ReminderEntity

/**
 * Shows the reminder of one broadcast scheduled by BroadcastNotificationRepo and drops it from the
 * scheduled ones; the broadcast id comes in BROADCAST_ID_EXTRA.
 */
class BroadcastNotificationWorker(
    val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    lateinit var broadcastsNotificationsRepo: BroadcastNotificationContract.Repo

    override suspend fun doWork(): Result {
        val broadcastId = inputData.getString("BROADCAST_ID_EXTRA") ?: return Result.failure()
        return try {
            val notification = broadcastsNotificationsRepo.get(broadcastId)
            broadcastsNotificationsRepo.remove(broadcastId)
            val reminderType = ReminderTypes.MIN_15
            ReminderNotification.show(
                context = context,
                reminderEntity = ReminderEntity(
                    contentId = notification.broadcastId,
                    contentName = notification.name,
                    typeOrdinal = reminderType.ordinal,
                    contentStartSeconds = null,
                    deeplink = null,
                ),
                deeplink = "https://streaming.example/deeplink/sport?broadcast=${notification.broadcastId}",
                delaySeconds = reminderType.delaySeconds,
            )
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
