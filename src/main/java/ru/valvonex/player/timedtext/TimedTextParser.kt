/*
 * Contract for reading a stream into a TimedText, which may be null.
 */
package ru.valvonex.player.timedtext

import java.io.InputStream

internal interface TimedTextParser {
    fun parse(inputStream: InputStream): TimedText?
}
