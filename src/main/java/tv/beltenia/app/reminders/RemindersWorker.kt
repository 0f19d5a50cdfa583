/*
 * Shows a scheduled reminder: it reads the content id, deeplink and delay from the work input,
 * loads the stored reminder, removes it through the repository and then shows its notification.
 */
package tv.beltenia.app.reminders

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class RemindersWorker(
    val context: Context,
    params: WorkerParameters,
    val remindersRepository: RemindersRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val contentId = inputData.getString("CONTENT_ID_EXTRA") ?: return Result.failure()
        val deeplink = inputData.getString("DEEPLINK_EXTRA") ?: return Result.failure()
        // -1 marks a missing delay, so an explicit delay of -1 also fails the work.
        val delaySeconds = inputData.getInt("DELAY_SECONDS_EXTRA", -1).takeIf { it != -1 }
            ?: return Result.failure()
        // Any exception from the DAO, removal or notification ends as failure rather than retry.
        return try {
            val reminder = remindersRepository.remindersDao.get(contentId) ?: return Result.failure()
            remindersRepository.remove(contentId)
            ReminderNotification.show(
                context = context,
                reminderEntity = reminder,
                deeplink = deeplink,
                delaySeconds = delaySeconds,
            )
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
