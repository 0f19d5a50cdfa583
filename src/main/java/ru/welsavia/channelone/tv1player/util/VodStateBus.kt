/*
 * Process-wide bus for VOD state values of any type, with no replay, so only current collectors
 * receive a published value.
 */
package ru.welsavia.channelone.tv1player.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object VodStateBus {

    private val _vodState = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val vodState: SharedFlow<Any> = _vodState.asSharedFlow()

    fun publish(state: Any) {
        // tryEmit never suspends, and the value is lost when the single buffer slot is already
        // full.
        _vodState.tryEmit(state)
    }
}
