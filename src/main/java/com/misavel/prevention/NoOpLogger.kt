package com.misavel.prevention

/**
 * Discards every entry.
 */
class NoOpLogger : Logger2 {
    override fun info(source: String, message: String) {}
    override fun debug(source: String, message: String) {}
    override fun error(source: String, message: String, exception: Exception?) {}
}
