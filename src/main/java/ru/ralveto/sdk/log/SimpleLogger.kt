package ru.ralveto.sdk.log

import android.util.Log

/**
 * Writes to logcat.
 */
object SimpleLogger : ILogger {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    override fun e(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
