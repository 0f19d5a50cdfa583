/*
 * Renders the script androidBridgeSend(method, params, requestId); toJS is final, so subclasses
 * can add data but cannot change this rendering.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.Moshi
import com.dorsaren.core.utils.appendEscaped
import com.dorsaren.core.utils.writeJson

open class NativeSendMessage(
    val method: String,
    val params: JsonRepresented,
    val requestId: String
) : NativeMessage {
    final override fun toJS(moshi: Moshi): String = buildString {
        append("androidBridgeSend(")
        appendEscaped(method)
        append(",")
        append(writeJson { it.value(params.toJson(moshi)) })
        append(",")
        // The request id goes last, unlike the resolve message, where it comes first.
        appendEscaped(requestId)
        append(")")
    }
}
