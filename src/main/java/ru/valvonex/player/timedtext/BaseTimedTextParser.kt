/*
 * Reads the whole stream into lines with IoUtils.readStrings and hands them to the subclass's line
 * parser. An IOException is logged and yields null instead of propagating.
 */
package ru.valvonex.player.timedtext

import java.io.IOException
import java.io.InputStream

import ru.valvonex.logging.L
import ru.valvonex.utils.IoUtils

/**
 * Парсер-заготовка
 */
internal abstract class BaseTimedTextParser : TimedTextParser {

    abstract fun parse(lines: Collection<String>): TimedText?

    final override fun parse(input: InputStream): TimedText? {
        return try {
            parse(IoUtils.readStrings(input, true))
        } catch (e: IOException) {
            L.e(e)
            null
        }
    }
}
