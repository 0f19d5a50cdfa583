/*
 * Singleton holding a private state flow of DurationState, starting at Empty.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.flow.MutableStateFlow
import ru.welsavia.channelone.tv1player.player.DurationState

object DurationStateBus {

    private val _durationState = MutableStateFlow(DurationState.Empty)

}
