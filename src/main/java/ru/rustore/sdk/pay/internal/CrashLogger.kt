package ru.rustore.sdk.pay.internal

import android.util.Log

/**
 * Reports errors of the pay kit to the log.
 */
class CrashLogger {

    fun report(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    private companion object {
        const val TAG = "RuStorePay"
    }
}
