/*
 * Adapts a flow of AllowedFeatures into a flow of Booleans. Each collect subscribes to the wrapped
 * flow and passes every value through ValvoroTVPlayerViewModelMapCollector.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.welsavia.channelone.tv1player.p2p.checker.model.AllowedFeatures

class P2pAllowedFlow(
    private val flow: Flow<AllowedFeatures>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is cached here, so each collector starts its own upstream collection.
        flow.collect(
            ValvoroTVPlayerViewModelMapCollector(
                downstream = collector
            )
        )
    }
}
