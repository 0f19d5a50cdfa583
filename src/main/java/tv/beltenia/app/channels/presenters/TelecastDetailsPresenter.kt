/*
 * Drives the details screen for one telecast. It loads the telecast's details and recommendations,
 * tracks which reminder type is set for the telecast and for each recommendation, and pushes a
 * combined snapshot to the view. All results live in one immutable State that is replaced through
 * copy and re-sent with showContent whenever details exist. Reminder changes arrive through a
 * listener that init registers and onCleared removes. Work runs in viewModelScope, and both init
 * and load wait for the reminders repository before reading its cache.
 */
package tv.beltenia.app.channels.presenters

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.contracts.TelecastDetailsContract
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.channels.repos.TelecastDetailsRepository
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository

class TelecastDetailsPresenter @AssistedInject constructor(
    @Assisted private val telecastId: String,
    private val telecastDetailsRepository: TelecastDetailsRepository,
    internal val remindersRepository: RemindersRepository
) : BasePresenter<TelecastDetailsContract.View>(), TelecastDetailsContract.Presenter {

    /**
     * details stays null until a load succeeds, so no content is ever shown before that.
     */
    private data class State(
        val telecastId: String,
        val reminderType: ReminderTypes?,
        val details: TelecastDetails?,
        val recommendationReminderTypesById: Map<String, ReminderTypes> = emptyMap()
    )

    private var state = State(
        telecastId = telecastId,
        reminderType = null,
        details = null
    )

    /**
     * Gets a telecast id and its new reminder type, where null means removed. A match with this
     * screen's telecast updates reminderType. Otherwise the event counts only if the id belongs to
     * a recommendation. Example: with recommendations "a" and "b", ("b", null) drops "b" from the
     * map and re-renders, while ("c", X) changes nothing.
     */
    internal val onReminderStateChanged = { changedTelecastId: String, type: ReminderTypes? ->
        if (telecastId == changedTelecastId) {
            state = state.copy(reminderType = type)
            state.details?.also {
                view?.showContent(
                    details = it,
                    reminderType = state.reminderType,
                    recommendationReminderTypesById = state.recommendationReminderTypesById
                )
            }
        } else {
            // Обновляем рекомендации, если событие касается одной из них.
            val recommendations = state.details?.recommendations.orEmpty()
            if (recommendations.any { it.id == changedTelecastId }) {
                val newMap = state.recommendationReminderTypesById.toMutableMap().apply {
                    // A null type removes the key, so the map holds only ids whose reminders are
                    // set.
                    if (type != null) put(changedTelecastId, type) else remove(changedTelecastId)
                }
                state = state.copy(recommendationReminderTypesById = newMap)

                state.details?.also {
                    view?.showContent(
                        details = it,
                        reminderType = state.reminderType,
                        recommendationReminderTypesById = state.recommendationReminderTypesById
                    )
                }
            }
        }
        Unit
    }

    init {
        // Fetches the telecast's own reminder type early. It re-renders only if load has already
        // filled in details.
        viewModelScope.launch {
            try {
                remindersRepository.waitUntilReady()

                val telecastReminder = remindersRepository.getTypeFromCache(telecastId)
                state = state.copy(reminderType = telecastReminder)

                state.details?.also {
                    view?.showContent(
                        details = it,
                        reminderType = state.reminderType,
                        recommendationReminderTypesById = state.recommendationReminderTypesById
                    )
                }
            } catch (e: Exception) {
                // The failure is only logged, and reminderType stays null until load or the
                // listener sets it.
                Timber.w(e, "remindersRepository get failed, telecastId = $telecastId")
            }
        }
        // Registration runs right after the coroutine is launched, not after it finishes.
        remindersRepository.addListener(onReminderStateChanged)
    }

    override fun attachView(view: TelecastDetailsContract.View) {
        super.attachView(view)
        // Replays the last snapshot to the newly attached view, because updates made while no view
        // was attached were dropped by view?.
        with(state) {
            details?.also {
                view.showContent(
                    details = it,
                    reminderType = reminderType,
                    recommendationReminderTypesById = recommendationReminderTypesById
                )
            }
        }
    }

    override fun load(telecastId: String, refresh: Boolean) {
        // A mismatched id is only logged. The passed id is still used for loading and reminder
        // lookups, while the listener keeps comparing against the constructor id.
        if (telecastId != this.telecastId) {
            Timber.w("load() called with different telecastId: expected ${this.telecastId}, got $telecastId")
        }

        // Shown synchronously, before the coroutine starts.
        view?.showLoading()

        viewModelScope.launch {
            try {
                remindersRepository.waitUntilReady()

                val details = telecastDetailsRepository.load(telecastId, refresh)
                val reminderType = remindersRepository.getTypeFromCache(telecastId)
                // Null recommendations become an empty id list, so no recommendation reminder
                // types are looked up.
                val recIds = details.recommendations.orEmpty().map { it.id }
                val recReminderMap = remindersRepository.getTypesFromCache(recIds)

                // Sets all three fields in one copy, overwriting whatever the init coroutine or
                // the listener wrote before.
                state = state.copy(
                    reminderType = reminderType,
                    details = details,
                    recommendationReminderTypesById = recReminderMap
                )

                state.details?.also {
                    view?.showContent(
                        details = it,
                        reminderType = state.reminderType,
                        recommendationReminderTypesById = state.recommendationReminderTypesById
                    )
                }
            } catch (e: Exception) {
                // The retry callback runs load again with the same id and refresh flag.
                view?.showError {
                    load(refresh = refresh, telecastId = telecastId)
                }
                Timber.w(e, "Unable to load tv program details")
            }
        }
    }

    override fun toggleSchedule(context: Context, reminderType: ReminderTypes) {
        // Does nothing until details have loaded.
        val details = state.details ?: return

        // When the reminder type rejects the start timestamp, only a toast is shown and nothing is
        // scheduled.
        if (!reminderType.canBeScheduled(details.startTimestamp)) {
            view?.run {
                showToast(tv.beltenia.app.R.string.broadcast_notification_unable_to_enable)
            }
            return
        }

        // With notifications turned off, a dialog is shown instead of scheduling.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            val channelId = details.channelId
            // A missing name is passed as an empty string.
            val name = details.name ?: ""
            val startTimestamp = details.startTimestamp

            addReminder(
                channelId = channelId,
                telecastId = telecastId,
                name = name,
                startTimestamp = startTimestamp,
                type = reminderType
            )
        } else {
            view?.showNotificationDisabledDialog()
        }
    }

    override fun addReminderRecommendation(
        context: Context,
        channelId: String,
        recommendation: DetailsRecommendations,
        reminderType: ReminderTypes
    ) {
        // Runs the same checks as toggleSchedule, using the recommendation's own start timestamp.
        if (!reminderType.canBeScheduled(recommendation.startTimestamp)) {
            view?.run {
                showToast(tv.beltenia.app.R.string.broadcast_notification_unable_to_enable)
            }
            return
        }

        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            val broadcastId = recommendation.id
            // Falls back to the channel name when the recommendation has no name.
            val name = recommendation.name ?: recommendation.channelName
            val startTimestamp = recommendation.startTimestamp

            // Uses the caller's channelId and the recommendation's id as the telecast id.
            addReminder(channelId, broadcastId, name, startTimestamp, reminderType)
        } else {
            view?.showNotificationDisabledDialog()
        }
    }

    // Schedules the reminder in the background.
    private fun addReminder(
        channelId: String,
        telecastId: String,
        name: String,
        startTimestamp: Int,
        type: ReminderTypes
    ) {
        // Fire-and-forget: a failure is only logged, and the view gets no error feedback.
        viewModelScope.launch {
            try {
                remindersRepository.addTelecastReminder(channelId, telecastId, name, startTimestamp, type)
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
    }

    /**
     * Shows a toast on success and a different toast on failure.
     */
    override fun removeReminder(telecastId: String) {
        viewModelScope.launch {
            try {
                remindersRepository.remove(telecastId)
                view?.showToast(tv.beltenia.app.R.string.telecast_remind_disabled)
            } catch (e: Exception) {
                Timber.w(e, "removeReminder failed, telecastId = $telecastId")
                view?.showToast(tv.beltenia.app.R.string.broadcast_notification_unable_to_disable)
            }
        }
    }

    override fun onCleared() {
        // Without this the repository would keep calling, and keep a reference to, a cleared
        // presenter.
        remindersRepository.removeListener(onReminderStateChanged)
    }

    companion object {
        /**
         * Ignores modelClass and always builds the presenter through the assisted factory with the
         * given telecastId. The cast to T is unchecked.
         */
        fun provideFactory(
            assistedFactory: TelecastDetailsContract.PresenterFactory,
            telecastId: String
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(telecastId) as T
            }
        }
    }
}
