/*
 * Base for messages received from JavaScript, each tied to a request id.
 */
package com.dorsaren.core.webview

internal sealed class JsReceiveMessage(
    val requestId: String,
)
