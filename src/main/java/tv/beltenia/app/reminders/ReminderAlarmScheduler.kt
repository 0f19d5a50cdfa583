/*
 * Turns a stored reminder into a one-shot wake-up alarm that fires the receiver a type-specific
 * number of seconds before the content starts, and cancels such alarms by content id. Times are
 * compared in seconds, using the current clock minus TimeSynchronizer.diff. The result becomes an
 * elapsed-realtime trigger, so later wall-clock changes do not move the alarm. An exact alarm is
 * tried first, and an inexact one is the fallback.
 */
package tv.beltenia.app.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.format.DateUtils
import timber.log.Timber
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.reminders.db.ReminderEntity

/**
 * Schedules reminders via [AlarmManager].
 */

class ReminderAlarmScheduler(context: Context) {

    private val appContext = context.applicationContext
    private val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Schedules a reminder alarm. When the alarms triggers later,
     * a [ReminderAlarmReceiver] will create and show a notification.
     */
    fun schedule(reminder: ReminderEntity): Unit = with(reminder) {
        // An ordinal outside ReminderTypes, or a missing deeplink or start time, schedules
        // nothing.
        val type = ReminderTypes.entries.getOrNull(typeOrdinal) ?: return@with
        val delaySeconds = type.delaySeconds
        val deeplink = deeplink ?: return@with
        val startTimestamp = contentStartSeconds ?: return@with
        // Content whose start time has already passed gets no alarm.
        if (startTimestamp <= (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) return@with
        // Example: start 10000, delay 300 and adjusted now 9000 give (9700 - 9000) = 700 s, which
        // is 700000 ms. If now is 9900, the lead time has passed, the value is clamped to 0 and
        // the alarm fires at once.
        val delayMillis = ((startTimestamp - delaySeconds) -
            ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff)).coerceAtLeast(0) *
            DateUtils.SECOND_IN_MILLIS
        val triggerAtMillis = SystemClock.elapsedRealtime() + delayMillis
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per content and replaces its extras.
        // AlarmManager replaces an alarm set with an equal PendingIntent, so rescheduling the same
        // content moves its single alarm.
        val pendingIntent = ReminderAlarmReceiver.createPendingIntent(
            appContext,
            contentId,
            deeplink,
            delaySeconds,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ) ?: return@with
        val alarmManager = alarmManager
        // From Android 12, exact alarms need the app to be allowed to set them; earlier versions
        // always try the exact call.
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            alarmManager.canScheduleExactAlarms()
        ) {
            try {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    triggerAtMillis,
                    pendingIntent
                )
                return@with
            } catch (exc: SecurityException) {
                Timber.w(exc, "Unable to schedule exact reminder alarm, fallback to inexact alarm")
            }
        }
        // Reached when exact alarms are not allowed or the exact call threw, so the alarm may fire
        // later than triggerAtMillis.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            triggerAtMillis,
            pendingIntent
        )
    }

    /** Cancels the alarm scheduled for the content, if any. */
    fun cancel(contentId: String) {
        val pendingIntent = ReminderAlarmReceiver.createPendingIntent(
            appContext,
            contentId,
            null,
            null,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) ?: return
        // Both the alarm and the PendingIntent are cancelled, so a later cancel with
        // FLAG_NO_CREATE finds nothing and returns early.
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }
}
