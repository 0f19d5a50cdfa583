package ru.rustore.sdk.pay.internal

/**
 * Callbacks of the payment web page.
 */
internal interface PaymentWebPage {

    fun interface PaymentInfoCallback {
        fun invoke(response: String)
    }

    fun interface ErrorCallback {
        fun invoke(errorResponse: String)
    }
}
