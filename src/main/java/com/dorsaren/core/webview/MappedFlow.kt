package com.dorsaren.core.webview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps every value of the filtered flow to Unit
internal class MappedFlow(private val source: FilteredFlow) : Flow<Unit> {
    /**
     * Collects through FilteredFlow, so Unit is emitted only for true source values.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(MappedFlowCollector(collector))
    }
}
