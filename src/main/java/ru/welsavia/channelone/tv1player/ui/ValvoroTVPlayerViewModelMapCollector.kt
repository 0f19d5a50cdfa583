/*
 * Maps each upstream value to its isP2pAllowed flag and emits that flag to the downstream
 * collector.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.welsavia.channelone.tv1player.p2p.checker.model.AllowedFeatures

class ValvoroTVPlayerViewModelMapCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not AllowedFeatures, whatever T
        // is.
        downstream.emit(
            (value as AllowedFeatures).isP2pAllowed
        )
    }
}
