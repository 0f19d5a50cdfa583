/*
 * Broadcasts metadata events of any type. A replay of one hands the latest event to each new
 * subscriber. With DROP_OLDEST, tryEmit in postEvent always succeeds without suspending, and equal
 * events are still delivered.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object MetadataStateBus {
    internal val _metadataState = MutableSharedFlow<Any>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val metadataState = _metadataState.asSharedFlow()

    internal fun postEvent(state: Any) {
        _metadataState.tryEmit(state)
    }
}
