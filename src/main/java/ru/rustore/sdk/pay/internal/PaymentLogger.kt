package ru.rustore.sdk.pay.internal

import android.util.Log

/**
 * Writes payment errors to the log.
 */
class PaymentLogger {

    fun logError(message: String) {
        Log.e("RuStorePay", message)
    }
}
