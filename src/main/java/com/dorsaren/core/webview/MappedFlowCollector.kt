/*
 * Emits Unit downstream once per Boolean received and ignores the value itself.
 */
package com.dorsaren.core.webview

import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlowCollector(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        downstream.emit(Unit)
    }
}
