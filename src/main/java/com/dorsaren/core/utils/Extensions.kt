/*
 * Small internal helpers: wrapping a string in double quotes inside a builder, turning a throwable
 * into its message plus printed stack trace, and running a JSON-writing block against an in-memory
 * buffer to get its output as a string.
 */
package com.dorsaren.core.utils

import com.squareup.moshi.JsonWriter
import java.io.PrintWriter
import java.io.StringWriter
import okio.Buffer

internal fun StringBuilder.appendEscaped(str: String) {
    // todo: implement potential escaping
    append("\"")
    append(str)
    append("\"")
}

internal fun Throwable.detailedMessage(): String {
    val builder = StringBuilder()
    // The message and its newline are added only when the message is non-null, so the stack trace
    // follows directly otherwise.
    message?.let {
        builder.append(it)
        builder.append('\n')
    }
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter, false)
    printStackTrace(printWriter)
    printWriter.flush()
    val stackTrace = stringWriter.toString()
    builder.append(stackTrace.ifEmpty { null })

    return builder.toString()
}

internal fun writeJson(block: (JsonWriter) -> Unit): String {
    return Buffer().use {
        block(JsonWriter.of(it))
        // Reads back everything the block wrote into the buffer, decoded as UTF-8.
        it.readUtf8()
    }
}
