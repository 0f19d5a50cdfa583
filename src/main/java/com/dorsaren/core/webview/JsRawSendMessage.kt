/*
 * Holds method, request id and params as undecoded text; toString wraps params in a JsonValue
 * label.
 */
package com.dorsaren.core.webview

internal class JsRawSendMessage(
    val method: String,
    val params: String,
    requestId: String
) : RawJsMessage(requestId) {
    override fun toString(): String =
        "JsSendMessage(method:$method, requestId:$requestId, params:JsonValue(value = $params))"
}
