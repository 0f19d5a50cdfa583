package com.dorsaren.core.webview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

// Passes on only the true values of the source flow
internal class FilteredFlow(private val source: SharedFlow<Boolean>) :
    Flow<Boolean> {
    /**
     * Filters on collection, so each collector gets its own pass over the source, with no shared
     * buffering.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteredFlowCollector(collector))
    }
}
