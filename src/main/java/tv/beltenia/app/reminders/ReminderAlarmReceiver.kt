/*
 * Receives the reminder alarm broadcast and takes its dependencies from the application component.
 * On a background coroutine it reads the stored reminder, deletes it and posts its notification.
 * The companion builds the one PendingIntent shape that both the scheduler and this receiver use:
 * the action, a per-content data URI, and the content-id, deeplink and delay extras. goAsync keeps
 * the broadcast alive after onReceive returns, so every path after goAsync has to reach
 * result.finish.
 */
package tv.beltenia.app.reminders

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.App

class ReminderAlarmReceiver : BroadcastReceiver() {

    /**
     * Both fields are assigned again from App.component on each onReceive, before the coroutine
     * that reads them is launched.
     */
    private lateinit var appScope: CoroutineScope
    private lateinit var remindersRepository: RemindersRepository

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored before goAsync is called, so there is no pending result to
        // finish.
        if (intent.action != ACTION_SHOW_REMINDER) return
        val result = goAsync()
        try {
            App.component.apply {
                appScope = provideAppScope()
                remindersRepository = provideRemindersRepository()
            }
        } catch (exc: Exception) {
            // Make sure the pending result is finished if injection fails.
            result.finish()
            throw exc
        }
        // finish sits in finally, so the broadcast is released whether the notification is shown,
        // skipped by an early return, or fails with a logged exception.
        appScope.launch(Dispatchers.IO) {
            try {
                handleReminder(context.applicationContext, intent)
            } catch (exc: Exception) {
                Timber.w(exc, "Unable to show reminder notification")
            } finally {
                result.finish()
            }
        }
    }

    private suspend fun handleReminder(context: Context, intent: Intent) {
        // A missing content id, deeplink or delay ends the work quietly. -1 marks an absent delay,
        // so a caller that sends a delay of -1 is treated the same as one that sends none.
        val contentId = intent.getStringExtra(CONTENT_ID_EXTRA) ?: return
        val deeplink = intent.getStringExtra(DEEPLINK_EXTRA) ?: return
        val delaySeconds = intent.getIntExtra(DELAY_SECONDS_EXTRA, -1).takeIf { it != -1 } ?: return
        // Suspends until the repository's waitUntilReady returns, and only then reads the DAO.
        remindersRepository.waitUntilReady()
        val reminderEntity = remindersRepository.remindersDao.get(contentId) ?: return
        // The row is removed before show is called, so it is gone even when show returns early
        // because notifications are disabled.
        remindersRepository.remove(contentId)
        ReminderNotification.show(context, reminderEntity, deeplink, delaySeconds)
    }

    companion object {

        /**
         * The request code is the content id's hash and the data URI carries the id, so each
         * content gets its own PendingIntent. Extras take no part in PendingIntent matching, which
         * lets cancel pass a null deeplink and delay and still find the alarm. With FLAG_NO_CREATE
         * the result is null when no matching PendingIntent exists.
         */
        fun createPendingIntent(
            context: Context,
            contentId: String,
            deeplink: String?,
            delaySeconds: Int?,
            flags: Int
        ): PendingIntent? = PendingIntent.getBroadcast(
            context,
            contentId.hashCode(),
            Intent(context, ReminderAlarmReceiver::class.java)
                .setAction(ACTION_SHOW_REMINDER)
                .setData(
                    Uri.Builder()
                        .scheme("beltenia")
                        .authority("reminders")
                        .appendPath(contentId)
                        .build()
                )
                .putExtra(CONTENT_ID_EXTRA, contentId)
                .apply {
                    // A null argument leaves its extra out, and handleReminder treats a missing
                    // extra as a reason to skip.
                    if (deeplink != null) {
                        putExtra(DEEPLINK_EXTRA, deeplink)
                    }
                    if (delaySeconds != null) {
                        putExtra(DELAY_SECONDS_EXTRA, delaySeconds)
                    }
                },
            flags
        )

        private const val ACTION_PREFIX = "tv.beltenia.app.reminders.action."

        private const val ACTION_SHOW_REMINDER = "${ACTION_PREFIX}SHOW_REMINDER"

        private const val CONTENT_ID_EXTRA = "CONTENT_ID_EXTRA"

        private const val DEEPLINK_EXTRA = "DEEPLINK_EXTRA"

        private const val DELAY_SECONDS_EXTRA = "DELAY_SECONDS_EXTRA"
    }
}
