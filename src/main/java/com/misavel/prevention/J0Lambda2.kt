/*
 * Builds LogData from a log row, picking the level by position in LogLevel2.entries, so 0 selects
 * the first entry.
 */
package com.misavel.prevention

internal class J0Lambda2 : (Long, Long, Long, String, String, String?) -> LogData {
    override fun invoke(
        id: Long,
        timestamp: Long,
        level: Long,
        tag: String,
        message: String,
        error: String?
    ): LogData = LogData(id, timestamp, LogLevel2.entries[level.toInt()], tag, message, error)
}
