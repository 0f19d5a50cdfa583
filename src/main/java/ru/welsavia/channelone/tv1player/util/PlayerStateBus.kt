/*
 * Keeps the latest player state in a StateFlow, starting at PlayerState.Empty. Collectors get the
 * current value at once and then later changes; posting an equal state emits nothing.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.welsavia.channelone.tv1player.player.PlayerState

object PlayerStateBus {
    private val _playerState: MutableStateFlow<PlayerState> =
        MutableStateFlow(PlayerState.Empty)
    val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()

    internal fun postPlayerState(state: PlayerState) {
        _playerState.value = state
    }
}
