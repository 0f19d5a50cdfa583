package com.misavel.prevention

/**
 * Level written with each stored log line; the ordinal is what the log database keeps.
 */
enum class LogLevel {
    DEBUG,
    WARNING,
    ERROR,
}
