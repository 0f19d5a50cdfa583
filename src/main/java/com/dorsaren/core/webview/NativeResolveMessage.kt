/*
 * Renders a script string androidBridgeResolve(requestId, params) for a given request id.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.Moshi
import com.dorsaren.core.utils.appendEscaped
import com.dorsaren.core.utils.writeJson

internal class NativeResolveMessage(
    val requestId: String,
    val params: JsonRepresented,
) : NativeMessage {
    override fun toJS(moshi: Moshi): String = buildString {
        append("androidBridgeResolve(")
        appendEscaped(requestId)
        append(",")
        // params is first turned into JSON text, and that text goes to value() as a single String.
        append(writeJson { it.value(params.toJson(moshi)) })
        append(")")
    }

    override fun toString(): String =
        "NativeResolveMessage(requestId:$requestId, params:$params)"
}
