/*
 * Converts between time strings, Date objects and timestamps. It parses H:M:S strings and ISO 8601
 * dates, and it formats timestamps and durations. Parse failures return 0 or null instead of
 * throwing.
 */
package ru.valvonex.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    @JvmField
    val RU_LOCALE: Locale = Locale("ru")
    private val SIMPLE_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    @JvmStatic
    fun getTimeFromFormattedStringInSeconds(timeStr: String): Int {
        if (!TextUtils.isEmpty(timeStr)) {
            // "01:02:03" gives 3600 + 120 + 3 = 3723. Fewer than three parts, or a part that is
            // not a number, falls into the catch and yields 0.
            val durations = timeStr.split(":").toTypedArray()
            try {
                return durations[0].toInt() * 60 * 60 + durations[1].toInt() * 60 + durations[2].toInt()
            } catch (e: Exception) {
            }
        }
        return 0
    }

    @JvmStatic
    val shortIviTimeFormat: DateFormat
        get() = SimpleDateFormat("HH:mm:ss", Locale.US)

    @JvmStatic
    fun parseIso8601Date(date: String?): Date? {
        if (!TextUtils.isEmpty(date)) {
            try {
                return DateTime.parse(date).toDate()
            } catch (e: Throwable) {
            }
        }
        return null
    }

    @JvmStatic
    fun getTimestamp(date: Date?): Long {
        // A null date gives 0, which formatDate turns into an empty string.
        return date?.time ?: 0
    }

    @JvmStatic
    fun formatDate(timestamp: Long, dateFormat: DateFormat): String {
        return if (timestamp == 0L) "" else getFormattedDate(dateFormat, Date(timestamp))
    }

    @JvmStatic
    fun formatIviDate(timestamp: Long): String {
        return formatDate(timestamp, iviDateFormat)
    }

    @JvmStatic
    fun formatIso8601Date(timestampMs: Long): String {
        val dt = DateTime(timestampMs)
        return dt.toString(ISODateTimeFormat.dateTime())
    }

    @JvmStatic
    fun formatTimeHms(totalSeconds: Int): String {
        return formatTime(totalSeconds, true)
    }


    @SuppressLint("DefaultLocale")
    fun formatTime(totalSeconds: Int, alwaysShowHours: Boolean): String {
        val seconds = totalSeconds % 60
        val totalMinutes = totalSeconds / 60
        val minutes = totalMinutes % 60
        val hours = totalMinutes / 60
        if (hours > 0 || alwaysShowHours) {
            val secondsText = StringUtils.formatTwoDigit(seconds)
            val minutesText = StringUtils.formatTwoDigit(minutes)
            // Hours go through formatTwoDigit only when alwaysShowHours is set; otherwise 1 hour
            // prints as 1.
            val hoursText = if (alwaysShowHours) StringUtils.formatTwoDigit(hours) else hours.toString()
            return "$hoursText:$minutesText:$secondsText"
        } else {
            val secondsText = StringUtils.formatTwoDigit(seconds)
            return "$minutes:$secondsText"
        }
    }

    @JvmStatic
    fun trimMillisToSeconds(time: Int): Int {
        // Integer division drops the sub-second part: 12345 becomes 12000.
        return (time / 1000 * 1000).toLong().toInt()
    }

    private val iviDateFormat: DateFormat
        get() = SIMPLE_DATE_FORMAT

    /**
     * An AssertionError from the formatter yields Date.toString() instead.
     */
    private fun getFormattedDate(format: DateFormat, date: Date): String {
        return try {
            format.format(date)
        } catch (e: AssertionError) {
            date.toString()
        }
    }
}
