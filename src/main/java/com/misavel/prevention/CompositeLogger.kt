/*
 * Forwards each log call to every logger in the list, in list order.
 */
package com.misavel.prevention

internal class CompositeLogger(private val loggers: ArrayList<Logger>) : Logger {

    override fun debug(tag: String, message: String) {
        loggers.forEach { it.debug(tag, message) }
    }

    override fun info(tag: String, message: String) {
        loggers.forEach { it.info(tag, message) }
    }

    /**
     * The same exception, possibly null, is passed to each logger.
     */
    override fun error(tag: String, message: String, exception: Exception?) {
        loggers.forEach { it.error(tag, message, exception) }
    }
}
