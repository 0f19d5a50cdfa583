/*
 * Turns a log entry into one fixed-width text line. Timestamp and tag are right-aligned in 18
 * columns, and verbose or debug levels show as ?.
 */
package tv.beltenia.app.debug

import android.util.Log

class LogItemFormatter : (LogItem) -> String {
    override fun invoke(item: LogItem): String {
        val timestamp = item.timestamp
        val tag = item.tag
        val level = when (item.level) {
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> "?"
        }
        return "%18s %18s %s %s".format(timestamp, tag, level, item.message)
    }
}
