/*
 * Holds a request id and params as undecoded JSON text; toString labels it JsResolveMessage.
 */
package com.dorsaren.core.webview

internal class JsRawResolveMessage(
    requestId: String,
    val params: String,
) : RawJsMessage(requestId) {
    override fun toString(): String =
        "JsResolveMessage(requestId:${requestId}, params:JsonValue(value = $params))"
}
