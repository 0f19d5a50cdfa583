/*
 * Writes Logger2 messages to Android's logcat, dropping any message whose level compares below
 * minLevel.
 */
package com.misavel.prevention

import android.util.Log

class LogcatLogger(val minLevel: LogLevel2) : Logger2 {

    override fun debug(tag: String, message: String) {
        if (LogLevel2.DEBUG >= minLevel)
            Log.d(tag, message, null)
    }

    override fun info(tag: String, message: String) {
        if (LogLevel2.WARNING >= minLevel)
            Log.w(tag, message, null)
    }

    /**
     * The exception may be null, in which case Log.e writes only the message; otherwise the stack
     * trace is written with it.
     */
    override fun error(tag: String, message: String, e: Exception?) {
        if (LogLevel2.ERROR >= minLevel)
            Log.e(tag, message, e)
    }
}
