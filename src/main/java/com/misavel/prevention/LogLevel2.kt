package com.misavel.prevention

/**
 * Minimum level a logger writes, in increasing severity so levels compare with >=.
 */
enum class LogLevel2 {
    VERBOSE,
    DEBUG,
    WARNING,
    ERROR,
}
