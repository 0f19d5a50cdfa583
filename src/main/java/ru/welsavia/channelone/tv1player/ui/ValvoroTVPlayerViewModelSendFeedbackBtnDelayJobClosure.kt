/*
 * Briefly turns off feedback: sets the view model's disabled flag, emits a disable event, waits
 * feedbackButtonDelayMs, then emits enable and clears the flag.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent

class ValvoroTVPlayerViewModelSendFeedbackBtnDelayJobClosure(
    private val viewModel: ValvoroTVPlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._isFeedbackDisabled.set(true)
        viewModel._uiEvents.emit(PlayerUiEvent.FeedbackButtonDisable)
        delay(viewModel.feedbackButtonDelayMs)
        viewModel._uiEvents.emit(PlayerUiEvent.FeedbackButtonEnable)
        // Cleared last, so the flag stays true until the enable event is out.
        viewModel._isFeedbackDisabled.set(false)
    }
}
