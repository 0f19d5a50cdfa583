/*
 * Turns one LogItem into a text line: timestamp and tag each right-aligned to 18 characters, then
 * a one-letter level, then the message.
 */
package tv.beltenia.app.debug

class DebugLogLambda0 : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        val item = obj as LogItem
        val timestamp = item.timestamp
        val tag = item.tag
        val level = item.level
        // Level 4 prints I, 5 prints W, 6 prints E and 7 prints A, so 6 gives "E"; any other level
        // prints "?".
        return String.format(
            "%18s %18s %s %s",
            timestamp, tag, if (level != 4) if (level != 5) if (level != 6) if (level != 7) "?" else "A" else "E" else "W" else "I", item.message
        )
    }
}
