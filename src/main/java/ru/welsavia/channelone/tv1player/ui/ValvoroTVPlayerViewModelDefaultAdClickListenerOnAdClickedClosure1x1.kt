/*
 * Coroutine body that emits an ad-click event carrying the given URL into the view model's UI
 * event flow, suspending until the flow accepts it.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent

class ValvoroTVPlayerViewModelDefaultAdClickListenerOnAdClickedClosure1x1(
    private val viewModel: ValvoroTVPlayerViewModel,
    private val url: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._uiEvents.emit(PlayerUiEvent.AdClick(url))
    }
}
