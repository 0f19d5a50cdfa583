/*
 * Suspend contract that turns one JsMessage into a HandlerResult, or null.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.JsMessage

internal interface Handler {
    abstract suspend operator fun invoke(message: JsMessage): HandlerResult?
}
