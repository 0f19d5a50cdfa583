/*
 * Manages the reminder toggle for one broadcast, using a single fixed reminder type and the
 * reminders repository. load records the broadcast id, waits for the repository, then reads the
 * cached reminder to decide whether the view shows content or hides. toggle removes or adds the
 * reminder based on the shared isNotificationScheduled flag. The listener registered in attachView
 * keeps that flag in step with repository changes, but only for the id set by load.
 */
package tv.beltenia.app.sport.presenters

import android.content.Context

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.NotificationUtil
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.contracts.BroadcastNotificationContract

class BroadcastNotificationPresenter(
    private val remindersRepository: RemindersRepository
) : BasePresenter<BroadcastNotificationContract.View>(), BroadcastNotificationContract.Presenter {

    /**
     * Cached scheduled state: toggle reads it to choose between removing and adding, and each view
     * update passes it through.
     */
    private var isNotificationScheduled: Boolean = false
    /**
     * Stays empty until load runs, so repository events for other ids are ignored.
     */
    private var broadcastId: String = ""

    /**
     * Repository callback; a null type means the broadcast has no reminder, which clears the flag.
     */
    private fun updateBroadcastNotificationState(broadcastId: String, type: ReminderTypes?) {
        if (this.broadcastId == broadcastId) {
            isNotificationScheduled = type != null
            if (!isNotificationScheduled) {
                // Checked only when nothing is scheduled, so an existing reminder stays visible
                // even if the type can no longer be scheduled.
                if (!broadcastReminderType.canBeScheduled(0)) {
                    view?.hide()
                    return
                }
            }
            view?.showContent(null, isNotificationScheduled)
        }
    }

    override fun attachView(view: BroadcastNotificationContract.View) {
        super.attachView(view)
        remindersRepository.addListener(::updateBroadcastNotificationState)
    }

    override fun detachView() {
        super.detachView()
        remindersRepository.removeListener(::updateBroadcastNotificationState)
    }

    override fun load(id: String) {
        // Set synchronously before the coroutine starts, so listener events arriving during
        // loading already match this id.
        this.broadcastId = id
        view?.showLoading()

        viewModelScope.launch {
            try {
                // Ensures the cache lookup on the next line reflects stored reminders rather than
                // an empty cache.
                remindersRepository.waitUntilReady()
                isNotificationScheduled = remindersRepository.getTypeFromCache(id) != null

                if (!broadcastReminderType.canBeScheduled(0)) {
                    view?.hide()
                } else {
                    view?.showContent(null, isNotificationScheduled)
                }

            } catch (e: Exception) {
                // Any failure while waiting or reading hides the view instead of showing a
                // possibly wrong state.
                Timber.w(e, "load failed, broadcastId = $id")
                view?.hide()
            }
        }
    }

    override fun toggle(
        context: Context,
        id: String,
        name: String
    ) {
        // Same guard as load, so a tap cannot schedule a type that cannot be scheduled.
        if (!broadcastReminderType.canBeScheduled(0)) {
            view?.hide()
            return
        }

        view?.showLoading()

        if (isNotificationScheduled) {

            viewModelScope.launch {
                try {
                    remindersRepository.remove(id)

                    // Cleared only after remove succeeds; on failure the flag keeps its old value
                    // and the view shows the unchanged state.
                    isNotificationScheduled = false
                    view?.showContent(
                        R.string.broadcast_notification_disabled,
                        isNotificationScheduled
                    )
                } catch (e: Exception) {
                    Timber.w(e, "removeReminder failed, broadcastId = $id")
                    view?.showContent(
                        R.string.broadcast_notification_unable_to_disable,
                        isNotificationScheduled
                    )
                }
            }
        } else {

            // Notifications are turned off in the system: offer to open the settings instead
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // Takes the view out of its loading state, because this branch launches no
                // coroutine to do it.
                view?.showContent(null, isNotificationScheduled)

                AlertDialog.Builder(context, R.style.Ntv_Dialog)
                    .setTitle(R.string.broadcast_notification_disabled_title)
                    .setMessage(R.string.broadcast_notification_disabled_message)
                    .setPositiveButton(
                        R.string.broadcast_notification_disabled_open_settings
                    ) { _, _ ->
                        NotificationUtil.openNotificationSettings(context)
                    }
                    .setNegativeButton(R.string.broadcast_notification_disabled_close, null)
                    .create()
                    .show()
                // Nothing is scheduled here; after enabling system notifications, the user must
                // tap again.
                return
            }

            viewModelScope.launch {
                try {
                    // Passes 0 together with the fixed type; the flag is set only if this call
                    // returns without throwing.
                    remindersRepository.addBroadcastReminder(
                        id,
                        name,
                        0,
                        broadcastReminderType
                    )

                    isNotificationScheduled = true
                    view?.showContent(R.string.broadcast_notification_enabled, isNotificationScheduled)
                } catch (e: Exception) {
                    Timber.w(e, "addReminder failed, broadcastId = $id")
                    view?.showContent(
                        R.string.broadcast_notification_unable_to_enable,
                        isNotificationScheduled
                    )
                }
            }
        }
    }

    companion object {
        /**
         * One reminder type shared by every broadcast this presenter handles.
         */
        val broadcastReminderType = ReminderTypes.MIN_15
    }

}
