/*
 * On boot, app update, clock or time-zone change, or an exact-alarm permission change on Android
 * 12 and later, asks the reminders repository to reschedule active reminders. The broadcast is
 * held open with goAsync, dependencies are injected, and the work runs on the injected app scope
 * with the IO dispatcher.
 */
package tv.beltenia.app.reminders

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.App

class RemindersRescheduleReceiver : BroadcastReceiver() {
    @Inject
    lateinit var appScope: CoroutineScope

    @Inject
    lateinit var remindersRepository: RemindersRepository

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action returns at once; the exact-alarm action exists only from API 31, hence
        // the version check.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED &&
            intent.action != Intent.ACTION_MY_PACKAGE_REPLACED &&
            intent.action != Intent.ACTION_TIME_CHANGED &&
            intent.action != Intent.ACTION_TIMEZONE_CHANGED &&
            !(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    intent.action ==
                    AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED
                )
        ) {
            return
        }

        // Keeps the broadcast alive until rescheduling has finished
        val pendingResult = goAsync()
        // If injection fails, the pending result is finished before rethrowing so the broadcast is
        // not left open.
        try {
            App.component.inject(this)
        } catch (e: Exception) {
            pendingResult.finish()
            throw e
        }
        appScope.launch(Dispatchers.IO) {
            try {
                remindersRepository.rescheduleActiveReminders()
            } catch (e: Exception) {
                // Errors are only logged; the finally block still finishes the broadcast.
                Timber.w(e, "Unable to reschedule reminders")
            } finally {
                pendingResult.finish()
            }
        }
    }
}
