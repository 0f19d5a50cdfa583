package com.misavel.prevention

/**
 * Keeps formatted log lines in memory for the life of the instance. The list only grows.
 */
internal class MemoryLogger(
    private val currentTime: CurrentTimeProvider
) : Logger {

    val logs = mutableListOf<String>()

    override fun debug(tag: String, message: String) {
        appendLog(LogLevel.DEBUG, tag, message)
    }

    override fun info(tag: String, message: String) {
        // info entries are stored with the WARNING level.
        appendLog(LogLevel.WARNING, tag, message)
    }

    override fun error(tag: String, message: String, throwable: Exception?) {
        appendLog(LogLevel.ERROR, tag, message, throwable)
    }

    private fun appendLog(logLevel: LogLevel, tag: String, message: String, throwable: Exception? = null) {
        val currentDateTime = DateFormatter.format(
            milliseconds = currentTime.currentTime().inWholeMilliseconds,
            pattern = "yyyy-MM-dd_HH:mm:ss.SSS_Z"
        )
        // Without a throwable the line ends with a trailing space.
        val logEvent = "$currentDateTime | $logLevel | $tag | $message ${throwable?.stackTraceToString() ?: ""}"
        logs += logEvent
    }
}
