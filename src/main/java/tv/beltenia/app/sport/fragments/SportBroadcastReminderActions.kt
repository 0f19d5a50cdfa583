/*
 * These Fragment extensions add or remove a broadcast reminder through RemindersRepository, run
 * the repository call in the view lifecycle scope and report the result with toasts. Adding checks
 * first that the reminder type can be scheduled for the start time and then that notifications are
 * enabled. If notifications are off, a dialog offers to open the settings. Only after both checks
 * pass is the reminder stored, the callback run and a confirmation shown. Exceptions are logged
 * with the broadcast id and answered with a failure toast, and callbacks then do not run.
 */
package tv.beltenia.app.sport.fragments

import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.R
import tv.beltenia.app.base.utils.NotificationUtil
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository

/**
 * Call this only while the fragment has a view, because viewLifecycleOwner is read at once; the
 * launched work is cancelled when that view is destroyed.
 */
fun Fragment.addSportBroadcastReminder(
    repository: RemindersRepository,
    broadcastId: String,
    broadcastName: String,
    startTime: Int,
    reminderType: ReminderTypes,
    onAdded: () -> Unit = {}
) {
    // A rejected type returns here without launching a coroutine or touching the repository.
    if (!reminderType.canBeScheduled(startTime)) {
        // context is null once the fragment is detached, and then no toast appears.
        context?.run {
            Toast.makeText(this, R.string.broadcast_notification_unable_to_enable, Toast.LENGTH_SHORT).apply { show() }
        }

        return
    }

    viewLifecycleOwner.lifecycleScope.launch {
        try {
            // If requireContext throws because the fragment is detached, the catch below logs it
            // and skips the toast.
            if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                val context = requireContext()

                AlertDialog.Builder(context, R.style.Ntv_Dialog)
                    .setTitle(R.string.broadcast_notification_disabled_title)
                    .setMessage(R.string.broadcast_notification_disabled_message)
                    .setPositiveButton(R.string.broadcast_notification_disabled_open_settings, NotificationUtil.openSettings(context))
                    .setNegativeButton(R.string.broadcast_notification_disabled_close, null)
                    .create()
                    .show()

                // The reminder stays unsaved, so the user has to try again after enabling
                // notifications.
                return@launch
            }

            repository.addBroadcastReminder(
                broadcastId,
                broadcastName,
                startTime,
                reminderType
            )

            // onAdded runs only when the repository call returns without throwing.
            onAdded()

            context?.run {
                Toast.makeText(this, R.string.telecast_remind_enabled, Toast.LENGTH_SHORT).apply { show() }
            }
        } catch (e: Exception) {
            Timber.w(e, "Unable to add sport broadcast reminder, broadcastId = $broadcastId")

            context?.run {
                Toast.makeText(this, R.string.broadcast_notification_unable_to_enable, Toast.LENGTH_SHORT).apply { show() }
            }
        }
    }
}

fun Fragment.removeSportBroadcastReminder(
    repository: RemindersRepository,
    broadcastId: String,
    onRemoved: () -> Unit = {}
) {
    // Removal has no scheduling or notification checks and only needs the broadcast id.
    viewLifecycleOwner.lifecycleScope.launch {
        try {
            repository.remove(broadcastId)

            // onRemoved is skipped whenever remove throws.
            onRemoved()

            context?.run {
                Toast.makeText(this, R.string.telecast_remind_disabled, Toast.LENGTH_SHORT).apply { show() }
            }
        } catch (e: Exception) {
            Timber.w(e, "Unable to remove sport broadcast reminder, broadcastId = $broadcastId")

            context?.run {
                Toast.makeText(this, R.string.broadcast_notification_unable_to_disable, Toast.LENGTH_SHORT).apply { show() }
            }
        }
    }
}
