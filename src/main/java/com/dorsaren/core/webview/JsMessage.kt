/*
 * Decoded JS request: method name, request id and typed params.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.webview.messages.from_js.MessageParams

interface JsMessage {
    val method: String
    val requestId: String
    val params: MessageParams
}
