/*
 * Keeps the current player quality state, starting at PlayerQualityState.Empty. Callers read the
 * read-only StateFlow, while module code replaces the value through postPlayerQualityState.
 * Posting a state equal to the current one does not notify collectors.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.welsavia.channelone.tv1player.player.PlayerQualityState

object PlayerQualityStateBus {
    private val _playerQualityState: MutableStateFlow<PlayerQualityState> =
        MutableStateFlow(PlayerQualityState.Empty)
    val playerQualityState: StateFlow<PlayerQualityState> = _playerQualityState.asStateFlow()

    internal fun postPlayerQualityState(state: PlayerQualityState) {
        _playerQualityState.value = state
    }
}
