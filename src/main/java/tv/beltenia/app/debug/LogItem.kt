/*
 * One immutable log entry with a preformatted timestamp and an optional tag.
 */
package tv.beltenia.app.debug

class LogItem(
    val level: Int,
    val tag: String?,
    val message: String,
    val timestamp: String
)
