/*
 * Exposed to a web page's JavaScript; each of the two annotated methods forwards its string to the
 * matching callback.
 */
package ru.rustore.sdk.pay.internal

import android.webkit.JavascriptInterface

internal class PaymentJsBridge(
    val onPaymentInfoLoaded: PaymentWebPage.PaymentInfoCallback,
    val onErrorReceived: PaymentWebPage.ErrorCallback
) {
    @JavascriptInterface
    fun setPayInfo(response: String) {
        onPaymentInfoLoaded.invoke(response)
    }

    @JavascriptInterface
    fun handleError(errorResponse: String) {
        onErrorReceived.invoke(errorResponse)
    }
}
