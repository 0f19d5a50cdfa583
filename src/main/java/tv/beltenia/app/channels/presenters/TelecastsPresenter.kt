/*
 * Presenter that loads a channel's telecasts for a date together with their reminder types, and
 * adds or removes telecast reminders, reporting results to an optional view. Work runs in
 * coroutines on viewModelScope, and each step reaches the view through a null-safe call, so a
 * detached view simply misses content, errors and toasts. Reminder changes arrive through a
 * listener registered in init and removed in onCleared. While no view is attached those changes
 * are queued, and attachView replays them.
 */
package tv.beltenia.app.channels.presenters

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.channels.contracts.TelecastsContract
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.channels.repos.TelecastsRepository
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository

class TelecastsPresenter(
    private val telecastsRepository: TelecastsRepository,
    private val remindersRepository: RemindersRepository
) : BasePresenter<TelecastsContract.View>(), TelecastsContract.Presenter {

    /**
     * Holds the latest load so that a new load can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Keyed by content id, so several changes to one id while detached collapse into the latest
     * type, which may be null.
     */
    private val pendingReminderUpdates = mutableMapOf<String, ReminderTypes?>()

    init {
        remindersRepository.addListener(::onReminderStateChanged)
    }

    override fun load(channelId: String, date: String, refresh: Boolean) {
        view?.showLoading()

        // Cancelling first means only the most recent request reaches showContent or showError.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // Waits for the reminders repository before the telecasts are loaded and their
                // types are read from its cache.
                remindersRepository.waitUntilReady()

                val telecasts = telecastsRepository.loadTelecasts(channelId, date, refresh)
                val types = remindersRepository.getTypesFromCache(telecasts.map { it.id })
                view?.showContent(telecasts, types)
            } catch (ex: CancellationException) {
                // Rethrown so that cancelling the job by a newer load is not reported as a load
                // error.
                throw ex
            } catch (ex: Exception) {
                view?.showError()
                Timber.w(ex, "Unable to load telecasts")
            }
        }
    }

    override fun addReminder(context: Context, channelId: String, telecast: Telecast, reminderType: ReminderTypes) {
        // Both checks run before any coroutine starts; either failure informs the view and
        // schedules nothing.
        if (!reminderType.canBeScheduled(telecast.startTime)) {
            view?.showToast(R.string.broadcast_notification_unable_to_enable)
            return
        }

        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!notificationsEnabled) {
            view?.showNotificationDisabledDialog()
            return
        }

        // The id is read once and used both in the call and in the failure log.
        val telecastId = telecast.id

        viewModelScope.launch {
            try {
                remindersRepository.addTelecastReminder(
                    channelId,
                    telecastId,
                    telecast.name,
                    telecast.startTime,
                    reminderType
                )
                view?.showToast(R.string.telecast_remind_enabled)
            } catch (ex: Exception) {
                Timber.w(ex, "addReminder failed, telecastId = $telecastId")
                view?.showToast(R.string.broadcast_notification_unable_to_enable)
            }
        }
    }

    override fun deleteReminder(contentId: String) {
        viewModelScope.launch {
            try {
                remindersRepository.remove(contentId)
                view?.showToast(R.string.telecast_remind_disabled)
            } catch (ex: Exception) {
                Timber.w(ex, "deleteReminder failed, contentId = $contentId")
                view?.showToast(R.string.broadcast_notification_unable_to_disable)
            }
        }
    }

    override fun onCleared() {
        remindersRepository.removeListener(::onReminderStateChanged)
    }

    override fun attachView(view: TelecastsContract.View) {
        super.attachView(view)

        if (pendingReminderUpdates.isNotEmpty()) {
            // Snapshot and clear before delivering, so the queue is empty when the view receives
            // the replayed updates.
            val pendingToPush = pendingReminderUpdates.toMap()
            pendingReminderUpdates.clear()
            for ((id, type) in pendingToPush) {
                this.view?.updateReminderStatus(id, type)
            }
        }
    }

    private fun onReminderStateChanged(contentId: String, reminderType: ReminderTypes?) {
        // Reading the view once means the null check and the delivery use the same reference.
        val cachedView = view

        if (cachedView != null) {
            cachedView.updateReminderStatus(contentId, reminderType)
        } else {
            // No view attached: keep the update until attachView delivers it.
            pendingReminderUpdates[contentId] = reminderType
        }
    }
}
