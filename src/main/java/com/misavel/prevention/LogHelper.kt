package com.misavel.prevention

/**
 * Writes to the active logger (LoggerHolder.logger), tagged with the caller's class name.
 */
object LogHelper {

    private fun tag(source: Any): String = source::class.java.simpleName.ifEmpty { source::class.java.name }

    @JvmStatic
    fun log(source: Any, message: String) {
        LoggerHolder.logger.debug(tag(source), message)
    }

    @JvmStatic
    fun logInfo(source: Any, message: String) {
        LoggerHolder.logger.info(tag(source), message)
    }

    /**
     * The level is the log priority the caller gives the entry; entries are written at info
     * level.
     */
    @JvmStatic
    fun logWarning(level: Int, message: String, source: Any) {
        LoggerHolder.logger.info(tag(source), message)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(source: Any, message: String, error: Throwable? = null, level: Int = 6) {
        val exception = error as? Exception ?: error?.let { Exception(it) }
        LoggerHolder.logger.error(tag(source), message, exception)
    }
}
