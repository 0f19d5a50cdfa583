/*
 * JsMessage that holds all three values directly, with a short toString for logging.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.webview.messages.from_js.MessageParams

internal class JsSendMessage(
    override val method: String,
    override val requestId: String,
    override val params: MessageParams,
) : JsMessage {
    override fun toString(): String =
        "SendMessage($method, $requestId, $params)"
}
