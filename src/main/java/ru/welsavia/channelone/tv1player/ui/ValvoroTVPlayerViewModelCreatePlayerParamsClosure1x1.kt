/*
 * Coroutine body that sends an error-dialog event to the view model's UI event flow, tagged with
 * ErrorId.LS and the error code given at construction.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent

class ValvoroTVPlayerViewModelCreatePlayerParamsClosure1x1(
    private val viewModel: ValvoroTVPlayerViewModel,
    private val individualErrorCode: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow accepts the event; the configuration's
        // isCloseActivityWhenNegative flag travels inside the event.
        viewModel._uiEvents.emit(
            PlayerUiEvent.ShowErrorDialog(
                ErrorId.LS,
                individualErrorCode,
                viewModel.playerConfiguration.isCloseActivityWhenNegative
            )
        )
    }
}
