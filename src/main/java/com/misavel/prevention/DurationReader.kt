package com.misavel.prevention

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A strategy for parsing string representations of [Duration].
 */
internal class DurationReader(
    private val durationParser: Observer2
) {
    /**
     * Parse a string representation (like ISO-8601) of a [Duration].
     * Valid formats are 'PnW' and 'PnDTnHnMnS'.
     * @param represention The [String] representation of the duration.
     * @return The [Duration] represented, or [Duration.ZERO] if it
     *   could not be parsed.
     */
    fun parseDuration(represention: String): Duration {
        // A string that cannot be parsed is logged and becomes zero, so callers never get null.
        return parseDurationOrNull(represention)
            ?: run {
                LogHelper.logError(
                    this,
                    "Could not parse '$represention'. Expected format is 'PnDTnHnMnS' or 'PnW'."
                )
                return Duration.ZERO
            }
    }

    /**
     *  `state` holds the last unit read (1 = days, 2 = hours, 3 = minutes, 4 = seconds),
     *  so units are only accepted in this order and each at most once.
     */
    @Suppress("DefaultLocale", "ReturnCount", "LongMethod", "MagicNumber")
    private fun parseDurationOrNull(duration: String): Duration? {
        // Needs 'P' plus at least one digit and a unit, so "P" and "PD" fail here.
        if (duration.length < 3 || duration.first() != 'P') {
            return null
        }

        val last = duration.last()
        // Week form only: the text between 'P' and 'W' must be a whole number. "P2W" gives 14
        // days. It cannot be mixed with other units.
        if (last == 'W') {
            val weeks = duration.substring(1, duration.length - 1).toLongOrNull() ?: return null
            return weeks.toDuration(DurationUnit.DAYS) * 7
        }

        val iter = duration.iterator()
        // Skips the leading 'P'.
        iter.nextChar()

        // Need more than two characters for 'P' and unit designator
        if (!iter.hasNext()) {
            return null
        }

        var value = Duration.ZERO
        var state = 0
        var morePeriod = false
        while (true) {
            var current = iter.nextChar()
            if (current != 'T') {
                if (!current.isDigit()) {
                    return null
                }
                var v = 0L
                // Breaks once the character just read is the last one, so a trailing character is
                // taken as the unit. "P12D" reads 12 and then 'D'.
                while (current.isDigit()) {
                    v = v * 10 + current.digitToInt()
                    if (!iter.hasNext())
                        return null
                    current = iter.nextChar()
                    if (!iter.hasNext())
                        break
                }
                // Before 'T', only days are allowed. "P5H" fails.
                when (current) {
                    'D' -> {
                        if (state >= 1) {
                            return null
                        }
                        value += v.toDuration(DurationUnit.DAYS)
                        state = 1
                        // Anything after 'D' must start the time part, because the next pass needs
                        // either 'T' or a digit.
                        morePeriod = iter.hasNext()
                    }
                    else -> return null
                }
            }

            // If the date part ends the string, the days are the whole result. "P3D" gives 3 days.
            if (current != 'T') {
                if (morePeriod) {
                    continue
                }
                return value
            }
            // 'T' must be followed by a number and unit designator
            if (!iter.hasNext()) {
                return null
            }

            var completed = false
            while (true) {
                var c = iter.nextChar()
                if (!c.isDigit()) {
                    return null
                }

                var n = 0L
                while (c.isDigit()) {
                    n = n * 10 + c.digitToInt()
                    if (!iter.hasNext())
                        return null
                    c = iter.nextChar()
                    if (!iter.hasNext())
                        break
                }

                // state only grows, so H, M and S must appear in that order and each only once.
                // "PT1M2H" fails.
                when (c) {
                    'H' -> {
                        if (state >= 2) {
                            return null
                        }
                        value += n.toDuration(DurationUnit.HOURS)
                        state = 2
                    }
                    'M' -> {
                        if (state >= 3) {
                            return null
                        }
                        value += n.toDuration(DurationUnit.MINUTES)
                        state = 3
                    }
                    'S' -> {
                        if (state >= 4) {
                            return null
                        }
                        value += n.toDuration(DurationUnit.SECONDS)
                        state = 4
                    }
                    else -> return null
                }

                // Stops only when the unit is the last character. "P1DT2H30M" gives 1 day, 2 hours
                // and 30 minutes.
                if (!iter.hasNext()) {
                    completed = true
                    break
                }
            }

            if (completed) {
                return value
            }
        }
    }
}
