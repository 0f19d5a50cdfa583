/*
 * Keeps the current subtitle state, starting at PlayerSubtitleState.Empty. Outside code observes
 * the read-only StateFlow, while postPlayerSubtitleState, internal to the module, replaces the
 * value. Posting a value equal to the current one wakes no collector.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.welsavia.channelone.tv1player.player.PlayerSubtitleState

object PlayerSubtitleStateBus {
    private val _playerSubtitleState: MutableStateFlow<PlayerSubtitleState> =
        MutableStateFlow(PlayerSubtitleState.Empty)
    val playerSubtitleState: StateFlow<PlayerSubtitleState> = _playerSubtitleState.asStateFlow()

    internal fun postPlayerSubtitleState(state: PlayerSubtitleState) {
        _playerSubtitleState.value = state
    }
}
