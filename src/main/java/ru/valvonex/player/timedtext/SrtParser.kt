/*
 * Parses SRT lines with a four-state loop: wait for a numeric cue index, read the timing line,
 * take the first text line, then append lines until a blank one closes the cue. Each cue's text is
 * joined with <br> and turned into a Spanned by the HtmlFormatter before a TimedTextEntry is
 * stored. The entries end up in a TimedTextImpl. Problems go to the optional error handler, and
 * parsing carries on after them.
 */
package ru.valvonex.player.timedtext

import android.text.Html
import android.text.Spanned

import ru.valvonex.logging.L
import ru.valvonex.utils.StringUtils

/**
 * Парсер формата SRT
 */
internal class SrtParser : BaseTimedTextParser() {

    private var mHtmlFormatter: HtmlFormatter = object : HtmlFormatter {
        override fun formatHtml(htmlText: String?): Spanned? {
            @Suppress("DEPRECATION")
            return Html.fromHtml(htmlText)
        }
    }

    /**
     * Optional: every report uses a safe call, so without a handler errors are silent.
     */
    private var mErrorHandler: SrtParserErrorHandler? = null

    fun setErrorHandler(errorHandler: SrtParserErrorHandler?) {
        mErrorHandler = errorHandler
    }

    override fun parse(lines: Collection<String>): TimedText? {
        if (lines.isNotEmpty()) {
            val entries: MutableList<TimedTextEntry> = ArrayList(lines.size)
            var textSb: StringBuilder? = null
            var startTime = -1L
            var endTime = -1L
            var state = 0
            // Each line is trimmed of every character up to the space code, which also removes the
            // carriage return of CRLF files.
            for (line in lines) {
                // trim:
                val trimmedLine = line.trim { it <= ' ' }
                when (state) {
                    // Any line before a numeric index is skipped.
                    0 -> if (trimmedLine.toIntOrNull() != null) {
                        state = 1
                    }

                    1 -> {
                        // In a line like 00:00:01,000 --> 00:00:04,000, the start sits at offset 0
                        // and the end at offset 17, after the 12-character time and the
                        // 5-character arrow. An unreadable end falls back to the start time. An
                        // unreadable start keeps waiting on the next line.
                        val start = parseTime(trimmedLine, 0)
                        if (start != null) {
                            startTime = start
                            endTime = parseTime(trimmedLine, 17) ?: start
                            state = 2
                        }
                    }

                    // A blank line right after the timing drops the cue and looks for the next
                    // index.
                    2 -> if (trimmedLine.isNotEmpty()) {
                        textSb = StringBuilder()
                        textSb.append(trimmedLine)
                        state = 3
                    } else {
                        // entry without text: start over
                        textSb = null
                        startTime = -1L
                        endTime = -1L
                        state = 0
                    }

                    3 -> {
                        if (textSb == null) {
                            mErrorHandler?.onParserError(ErrorType.GENERAL, "TextBuilder must be ready at this line.\nLine: $line")
                        }
                        if (trimmedLine.isNotEmpty()) {
                            // Several text lines of one cue are joined with <br> so the HTML
                            // formatter renders them as separate lines.
                            textSb?.append("<br>")
                            textSb?.append(trimmedLine)
                        } else {
                            // collect all entry data
                            if (startTime < 0L) {
                                mErrorHandler?.onParserError(ErrorType.DATE_TIME, "StartTime must be ready at this line.\nLine: $line")
                            }

                            val plainText: String = textSb.toString()

                            // format plainText
                            val text = mHtmlFormatter.formatHtml(plainText)
                            entries.add(TimedTextEntry(startTime, endTime, text))

                            // clear entry data
                            textSb = null
                            state = 0
                            startTime = -1L
                            endTime = -1L
                        }
                    }
                }
            }
            // Input ending without a closing blank line leaves a cue pending. It is added here,
            // with emojis removed by StringUtils.filterEmojis before formatting.
            if (startTime > 0 && textSb != null && textSb.isNotEmpty()) {
                // filter out emojis
                val filteredText = StringUtils.filterEmojis(textSb.toString())

                val text = mHtmlFormatter.formatHtml(filteredText)
                entries.add(
                    TimedTextEntry(startTime, endTime, text)
                )
            }
            // Lines with no complete cue still give an empty TimedTextImpl rather than null.
            return TimedTextImpl(entries)
        }
        mErrorHandler?.onParserError(
            ErrorType.GENERAL,
            "There is no text to parse."
        )
        return null
    }


    private fun parseTime(text: String, position: Int): Long? {
        if (text.isBlank()) {
            return null
        }
        // An out-of-range position is only reported. The substring calls below then throw, and the
        // catch turns that into null.
        if (position < 0 || position > text.length - 12) {
            mErrorHandler?.onParserError(
                ErrorType.DATE_TIME,
                "Position not in range: " + position + " 0.." + (text.length - 12) + "\nText: " + text
            )
        }
        return try {
            val hh = text.substring(position + 0, position + 2).toInt().toLong()
            val mm = text.substring(position + 3, position + 5).toInt().toLong()
            val ss = text.substring(position + 6, position + 8).toInt().toLong()
            val ms = text.substring(position + 9, position + 12).toInt().toLong()
            // For example, 01:02:03,456 gives 3600000 + 120000 + 3000 + 456 = 3723456 ms. The
            // separator characters at offsets 2, 5 and 8 are not checked.
            hh * 3600000 + mm * 60000 + ss * 1000 + ms
        } catch (t: Throwable) {
            L.ee(t)
            null
        }
    }

    companion object {}

    enum class ErrorType {
        DATE_TIME, GENERAL
    }

    interface HtmlFormatter {
        fun formatHtml(htmlText: String?): Spanned?
    }

    fun interface SrtParserErrorHandler {
        fun onParserError(errorType: ErrorType, errorText: String)
    }
}
