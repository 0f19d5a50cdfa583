/*
 * Turns ISO 8601 style duration text such as 'P1DT2H30M' or 'P2W' into a kotlin Duration.
 * parseDuration wraps the strict private parser, and when the text is rejected it logs an error
 * and falls back to zero.
 */
package com.misavel.prevention

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

internal class IsoDurationParser(durationParser: DurationParser) {

    val durationParser: DurationFormat = durationParser

    fun parseDuration(isoDuration: String): Duration {
        val duration = parseIso(isoDuration)
        if (duration != null) {
            return duration
        } else {
            Logger.e(this, "Could not parse '$isoDuration'. Expected format is 'PnDTnHnMnS' or 'PnW'.")
        }
        // A rejected string and a genuine 'P0D' both come back as zero, so callers can't tell them
        // apart from the result alone.
        return Duration.ZERO
    }

    // Accepts 'PnW' or 'PnDTnHnMnS', where each part is optional but must keep this order.
    private fun parseIso(durationStr: String): Duration? {
        // The shortest accepted forms are three characters long, such as 'P1D' or 'P1W'.
        if (durationStr.length < 3 || durationStr.first() != 'P') return null

        if (durationStr.last() == 'W') {
            // Everything between P and W must parse as a Long, so 'P2W' gives 2 * 7 = 14 days.
            // toLongOrNull also takes a sign, so 'P-1W' is accepted as minus 7 days.
            val weeks = durationStr.substring(1, durationStr.length - 1).toLongOrNull() ?: return null
            return weeks.days * 7
        }

        var index = 1
        var partOrder = 1

        var duration = Duration.ZERO
        // The date part is required unless the text goes straight to 'T', and it must be digits
        // followed by 'D'. For example, 'PD' fails the digit check.
        if (durationStr[index] != 'T') {
            if (!durationStr[index].isDigit()) return null
            var days = 0L
            while (index < durationStr.length && durationStr[index].isDigit()) days = days * 10 + durationStr[index++].digitToInt()
            if (index < durationStr.length && durationStr[index] == 'D') {
                duration += days.days
                index++
                partOrder = 1
            } else return null
        }

        // A date-only text such as 'P3D' ends here with 3 days.
        if (index >= durationStr.length) return duration
        if (durationStr[index] != 'T') return null
        index++

        do {
            // Each time part needs at least one digit, so 'PT', 'PTH' and 'P1DT' are rejected.
            if (index >= durationStr.length || !durationStr[index].isDigit()) return null
            var number = 0L
            while (index < durationStr.length && durationStr[index].isDigit()) {
                number = number * 10 + durationStr[index++].digitToInt()
            }
            if (index >= durationStr.length) return null
            // partOrder records the last unit seen (2 for H, 3 for M, 4 for S). A unit is taken
            // only if no later or equal unit came first. So 'PT1H30M' gives 90 minutes, while
            // 'PT30M1H' and 'PT1H2H' return null.
            when (durationStr[index++]) {
                'H' -> {
                    if (partOrder >= 2) return null
                    partOrder = 2
                    duration += number.hours
                }
                'M' -> {
                    if (partOrder >= 3) return null
                    partOrder = 3
                    duration += number.minutes
                }
                'S' -> {
                    if (partOrder >= 4) return null
                    partOrder = 4
                    duration += number.seconds
                }
                else -> return null
            }
        } while (index < durationStr.length)
        return duration
    }
}
