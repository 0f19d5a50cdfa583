/*
 * A suspending block that ignores its scope and only emits a show-progress-bar event to the view
 * model's UI events.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope

import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent

class ValvoroTVPlayerViewModelRestartPlayerClosure(
    private val model: ValvoroTVPlayerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._uiEvents.emit(PlayerUiEvent.ShowProgressBar)
    }
}
