/*
 * Routes every message, under the shared tag, to each ILogger in the public loggers list. Toggling
 * debug adds or removes SimpleLogger, and the contains checks keep it from being added twice.
 */
package ru.ralveto.sdk.log

import kotlin.properties.Delegates

object GidLogger {

    const val tag = "GID_SDK"

    /**
     * Enables logging through [SimpleLogger] when `true`, disables it when `false`.
     */
    @JvmStatic
    var debug: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            if (loggers.contains(SimpleLogger).not()) {
                loggers.add(SimpleLogger)
            }
        } else if (loggers.contains(SimpleLogger)) {
            loggers.remove(SimpleLogger)
        }
    }

    @JvmField
    val loggers: ArrayList<ILogger> = arrayListOf<ILogger>().apply {
        // debug is still false while this initializer runs, because its delegate starts at false,
        // so the list always starts empty.
        if (debug) add(SimpleLogger)
    }

    @JvmStatic
    fun d(message: String) {
        loggers.forEach { it.d(tag, message) }
    }

    @JvmStatic
    fun e(message: String) {
        loggers.forEach { it.e(tag, message) }
    }

    @JvmStatic
    fun e(error: Throwable) {
        // A throwable with a null message is logged with an empty string.
        loggers.forEach { it.e(tag, error.message ?: "", error) }
    }

    @JvmStatic
    fun e(message: String, error: Throwable) {
        loggers.forEach { it.e(tag, message, error) }
    }
}
