/*
 * Wraps each incoming JSON value in a NativeResolveMessage tagged with the request id given at
 * construction, so every emission of one async call shares that id.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeResolveMessage
import kotlinx.coroutines.flow.FlowCollector

internal class AsyncResultFlowCollector(
    private val downstream: FlowCollector<NativeResolveMessage>,
    private val requestId: String
) : FlowCollector<JsonRepresented> {
    override suspend fun emit(value: JsonRepresented) {
        downstream.emit(NativeResolveMessage(requestId, value))
    }
}
