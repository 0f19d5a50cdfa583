package ru.evlatix.common.logger

import android.util.Log

/**
 * Tagged logger whose messages are built only when debug logging is on.
 */
class Logger private constructor(private val tag: String) {

    fun debug(message: () -> String) {
        if (enabled) Log.d(tag, message())
    }

    companion object {
        @Volatile
        var enabled = false

        fun get(tag: String): Logger = Logger(tag)
    }
}
