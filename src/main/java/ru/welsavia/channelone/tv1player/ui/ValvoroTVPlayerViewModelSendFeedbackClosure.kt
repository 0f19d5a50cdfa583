/*
 * Sends user feedback through the tracker manager's legacy-integration tracker, if one exists, and
 * updates the UI from the result. The send runs inside coroutineScope with a closure whose
 * callback emits a positive result event on the main dispatcher. A result of false cancels the
 * button delay job, re-enables the button, shows a negative result and clears the disabled flag.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import ru.welsavia.channelone.tv1player.entities.FeedbackResult
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTrackerFeedbackSendSyncClosure2
import ru.welsavia.channelone.tv1player.util.Loggi

class ValvoroTVPlayerViewModelSendFeedbackClosure(
    private val model: ValvoroTVPlayerViewModel,
    private val feedback: FeedbackResult,
    private val btnDelayJob: Job
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val trackerForLegacyIntegration = model.trackerManager.getTrackerForLegacyIntegration()
            // If there is no legacy tracker, success stays null, so no result is shown and the
            // button is not re-enabled.
            val success: Boolean? = if (trackerForLegacyIntegration == null) {
                null
            } else {
                coroutineScope(
                    ValvoroStatisticTrackerFeedbackSendSyncClosure2(
                        trackerForLegacyIntegration,
                        feedback,
                        {
                            withContext(Dispatchers.Main) {
                                model._uiEvents.emit(PlayerUiEvent.ShowFeedbackResultInfo(true, ""))
                            }
                        }
                    )
                )
            }
            // Only an explicit failure re-enables the feedback button
            if (success != false) {
                return
            }
            btnDelayJob.cancel(null)
            withContext(Dispatchers.Main) {
                model._uiEvents.emit(PlayerUiEvent.FeedbackButtonEnable)
                model._uiEvents.emit(PlayerUiEvent.ShowFeedbackResultInfo(false, ""))
            }
            // The disabled flag is cleared only after both events have been emitted on the main
            // dispatcher.
            model._isFeedbackDisabled.set(false)
        } catch (e: Exception) {
            // Any exception, including a cancellation, is logged and swallowed, so no further UI
            // events follow it.
            Loggi.e("Valvoro_ViewModel", e.toString())
        }
    }
}
