/*
 * Exposes postMessage to a WebView's JavaScript and hands each message string to the callback.
 */
package ru.rustore.sdk.pay.internal

import android.webkit.JavascriptInterface

internal class WebMessageBridge(
    private val onPostMessageReceive: (String) -> Unit
) {
    @JavascriptInterface
    fun postMessage(message: String) {
        onPostMessageReceive(message)
    }
}
