/*
 * Exposes a video resolution state as a read-only StateFlow starting at
 * VideoResolutionState.Empty; the backing flow is private, so only this object can replace it.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.welsavia.channelone.tv1player.player.VideoResolutionState

object ResolutionStateBus {
    private val _resolutionState: MutableStateFlow<VideoResolutionState> =
        MutableStateFlow(VideoResolutionState.Empty)
    val resolutionState: StateFlow<VideoResolutionState> = _resolutionState.asStateFlow()
}
