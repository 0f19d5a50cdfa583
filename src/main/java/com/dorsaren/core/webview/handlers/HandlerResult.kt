/*
 * Closed set of outcomes a handler returns, each keyed by requestId: one resolve message now
 * (Sync), a flow of them (Async), no payload (Void), or an error message (Error).
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.NativeResolveMessage
import kotlinx.coroutines.flow.Flow

internal sealed class HandlerResult {
    internal class Sync(
        val requestId: String,
        val result: NativeResolveMessage,
    ) : HandlerResult()

    internal class Async(
        val requestId: String,
        val result: Flow<NativeResolveMessage>,
    ) : HandlerResult()

    internal class Void(
        val requestId: String,
    ) : HandlerResult()

    internal class Error(
        val requestId: String,
        val error: NativeResolveMessage,
    ) : HandlerResult()
}
