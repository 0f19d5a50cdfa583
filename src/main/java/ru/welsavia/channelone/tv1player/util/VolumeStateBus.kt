/*
 * Holds the current VolumeState, starting at Empty. The mutable flow is private, so collectors get
 * only the read-only view.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.welsavia.channelone.tv1player.player.VolumeState

object VolumeStateBus {

    private val _volumeState = MutableStateFlow<VolumeState>(VolumeState.Empty)
    val volumeState: StateFlow<VolumeState> = _volumeState.asStateFlow()
}
