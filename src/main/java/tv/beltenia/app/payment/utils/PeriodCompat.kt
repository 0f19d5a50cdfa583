/*
 * Parses ISO-8601 style period text such as "P1Y2M3W4D" into years, months and days, with weeks
 * folded into days. parse matches the whole text against PATTERN and converts each captured number
 * with parseNumber. It combines the values through the overflow-checked helpers in MathCompat and
 * passes the totals to create, which reuses ZERO for an all-zero period. Text that doesn't match
 * is reported as IllegalArgumentException.
 */
package tv.beltenia.app.payment.utils

import java.util.regex.Pattern

data class PeriodCompat(
    val years: Int,
    val months: Int,
    val days: Int
) {

    companion object {
        val ZERO = PeriodCompat(0, 0, 0)

        /**
         * matches() requires the whole text to fit the pattern. "P" alone matches but captures no
         * numbers, so the null check below rejects it.
         */
        fun parse(text: CharSequence): PeriodCompat {
            val matcher = PATTERN.matcher(text)
            return if (matcher.matches()) {
                // A leading minus flips every component on top of that component's own sign, so
                // "-P-1Y2D" gives years 1 and days -2.
                val negate = if ("-" == matcher.group(1)) -1 else 1
                val yearText = matcher.group(2)
                val monthText = matcher.group(3)
                val weekText = matcher.group(4)
                val dayText = matcher.group(5)
                if (yearText != null || monthText != null || dayText != null || weekText != null) {
                    try {
                        val years = parseNumber(text, yearText, negate)
                        val months = parseNumber(text, monthText, negate)
                        val weeks = parseNumber(text, weekText, negate)
                        val days = parseNumber(text, dayText, negate)
                        // Weeks become days, so "P1Y2M3W4D" adds 3*7=21 to 4, giving years 1,
                        // months 2 and days 25.
                        val daysAdd = MathCompat.multiplyExact(weeks, 7)
                        val totalDays = MathCompat.addExact(days, daysAdd)
                        return create(years, months, totalDays)
                    } catch (e: NumberFormatException) {
                        throw IllegalArgumentException("Text cannot be parsed to a Period, text=\"$text\"", e)
                    }
                } else {
                    throw IllegalArgumentException("Text cannot be parsed to a Period, text=\"$text\"")
                }
            } else {
                throw IllegalArgumentException("Text cannot be parsed to a Period, text=\"$text\"")
            }
        }

        fun create(years: Int, months: Int, days: Int): PeriodCompat =
            if (years or months or days == 0)
                ZERO
            else
                PeriodCompat(years, months, days)

        /**
         * An absent group yields 0. A parsed value is multiplied by negate with an overflow check,
         * so "-P-2147483648D" fails because negating Int.MIN_VALUE doesn't fit in an Int.
         */
        fun parseNumber(text: CharSequence, str: String?, negate: Int): Int =
            if (str != null) {
                val parsed = Integer.parseInt(str)

                try {
                    MathCompat.multiplyExact(parsed, negate)
                } catch (e: ArithmeticException) {
                    throw IllegalArgumentException("Text cannot be parsed to a Period, text=\"$text\"", e)
                }
            } else {
                0
            }

        // ISO-8601 period: optional sign, then optional years, months, weeks and days (case-insensitive)
        val PATTERN = Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?", 2)
    }

    object MathCompat {
        fun multiplyExact(x: Int, y: Int): Int {
            // Multiplies in Long, where the product of two Ints can't overflow, and fails if
            // narrowing back to Int changes the value.
            val r = x.toLong() * y.toLong()
            val ir = r.toInt()

            if (ir.toLong() != r) {
                throw ArithmeticException("integer overflow")
            } else {
                return ir
            }
        }

        fun addExact(x: Int, y: Int): Int {
            val r = x + y

            // Overflow shows as a result whose sign differs from both operands. For example,
            // Int.MAX_VALUE + 1 wraps to Int.MIN_VALUE, which makes both xors negative.
            if (((x xor r) and (y xor r)) < 0) {
                throw ArithmeticException("integer overflow")
            } else {
                return r
            }
        }
    }
}
