/*
 * Contract for handling a JSON reply together with the message that prompted it.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.JsonValue
import com.dorsaren.core.webview.NativeMessage

interface ResolveHandler {
    fun invoke(originalMessage: NativeMessage, json: JsonValue)
}
