/*
 * Exposes three methods to page JavaScript in a WebView. Each one forwards to its callback, and
 * the error response string is passed through unchanged.
 */
package ru.rustore.sdk.pay.internal

import android.webkit.JavascriptInterface

internal class PaymentJsBridge2(
    val onSuccess: () -> Unit,
    val onClose: () -> Unit,
    val onErrorReceived: (String) -> Unit,
) {
    /**
     * WebView calls these on its own background thread, not the main thread.
     */
    @JavascriptInterface
    fun handleSuccess() {
        onSuccess()
    }

    @JavascriptInterface
    fun handleClose() {
        onClose()
    }

    @JavascriptInterface
    fun handleError(errorResponse: String) {
        onErrorReceived(errorResponse)
    }
}
