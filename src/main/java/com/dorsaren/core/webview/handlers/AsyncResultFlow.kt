/*
 * Turns a flow of JSON results into a flow of resolve messages: each value collected from the
 * source is wrapped with the same request id before being passed downstream.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeResolveMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AsyncResultFlow(
    private val requestId: String,
    private val source: Flow<JsonRepresented>
) : Flow<NativeResolveMessage> {
    override suspend fun collect(collector: FlowCollector<NativeResolveMessage>) {
        source.collect(
            AsyncResultFlowCollector(collector, requestId)
        )
    }
}
