/*
 * Sends each log call to Android's Log only when that call's level is at or above the configured
 * minimum; only error passes its exception through.
 */
package com.misavel.prevention

import android.util.Log

internal class AndroidLogger2(
    private val minLevel: LogLevel2,
) : Logger {

    override fun debug(tag: String, message: String) {
        if (LogLevel2.DEBUG >= minLevel) Log.d(tag, message, null)
    }

    override fun warning(tag: String, message: String) {
        if (LogLevel2.WARNING >= minLevel) Log.w(tag, message, null)
    }

    override fun error(tag: String, message: String, error: Exception?) {
        if (LogLevel2.ERROR >= minLevel) Log.e(tag, message, error)
    }
}
