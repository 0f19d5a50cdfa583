/*
 * Forwards only true values to the downstream collector; false values are dropped without emitting
 * anything.
 */
package com.dorsaren.core.webview

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
