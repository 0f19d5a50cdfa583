/*
 * Formats and parses timestamps in the yyyy-MM-dd'T'HH:mm:ssZ shape. getFormattedTime chains
 * iso8601ToUtcMillis and formatMillisToTimeString, and extractDateIso8601 keeps only the local
 * date. Failures return a placeholder instead of throwing: the current time, "", "--:--" or null.
 * Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package ru.welsavia.channelone.tv1player.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    private val LOCALE_RU: Locale = Locale("ru")

    /**
     * Uses the Russian locale. The current time, in the same format, is returned if formatting
     * date throws, but an invalid pattern throws from the constructor before the try.
     */
    fun dateToStringNotNullable(date: Date, format: String = "yyyy-MM-dd'T'HH:mm:ssZ"): String {
        val dateFormat = SimpleDateFormat(format, LOCALE_RU)
        val defaultValue = dateFormat.format(Date())

        return try {
            dateFormat.format(date)
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * The offset in the string fixes the instant, and the date is then printed in the device zone,
     * so it can differ by a day from the date written in the input. Unlike iso8601ToUtcMillis, it
     * does not strip a colon from the offset.
     */
    fun extractDateIso8601(dateTimeString: String): String {
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val parsedDate = inputFormat.parse(dateTimeString)

            parsedDate?.let {
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                outputFormat.timeZone = TimeZone.getDefault()
                return outputFormat.format(it)
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after a parse error, which is only printed.
        return ""
    }

    /**
     * The local "HH:mm" of an ISO 8601 time, "--:--" when it cannot be parsed.
     */
    fun getFormattedTime(dateTimeString: String?): String =
        iso8601ToUtcMillis(dateTimeString)?.let { formatMillisToTimeString(it) } ?: "--:--"

    /**
     * Formats in the device's default zone and locale; "--:--" remains only if formatting throws.
     */
    fun formatMillisToTimeString(timeInMillis: Long): String {
        var defaultValue = "--:--"
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        try {
            defaultValue = dateFormat.format(Date(timeInMillis))
        } catch (e: Exception) {
        }
        return defaultValue
    }


    /**
     * Returns epoch millis, or null for null or unparseable input. For example, an offset of
     * "+03:00" becomes "+0300", and 10:00 at that offset parses to the instant 07:00 UTC. Only
     * ParseException is caught.
     */
    fun iso8601ToUtcMillis(timestamp: String?): Long? {
        var newTimestamp = timestamp ?: return null
        // Drop the colon in the zone offset so that "Z" can parse it
        if (newTimestamp.length > 3 && newTimestamp[newTimestamp.length - 3] == ':') {
            val chars = StringBuilder(newTimestamp)
            chars.deleteCharAt(newTimestamp.length - 3)
            newTimestamp = chars.toString()
        }
        // Locale.US parses ASCII digits whatever the device locale is.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        try {
            return dateFormat.parse(newTimestamp)?.time
        } catch (e: ParseException) {
            return null
        }
    }
}
