package tv.beltenia.app.base.utils

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Dates as the API sends them: timestamps in seconds and days as "yyyy-MM-dd" strings, both in the
 * device's time zone.
 */
object DateTime {

    const val API_DATE_FORMAT = "yyyy-MM-dd"

    /**
     * Formats with [String.format]; each number argument is a timestamp in seconds and is passed
     * on as a Calendar, so patterns such as "%1\$tR" or "%1\$td %1\$tB" apply to it.
     */
    fun format(format: String, vararg timestamps: Any?): String {
        val args = timestamps.map { value ->
            if (value is Number) {
                GregorianCalendar().apply { timeInMillis = value.toLong() * 1000L }
            } else {
                value
            }
        }
        return String.format(Locale.getDefault(), format, *args.toTypedArray())
    }

    fun toApiDate(calendar: Calendar): String {
        return SimpleDateFormat(API_DATE_FORMAT, Locale.US).apply { timeZone = calendar.timeZone }.format(calendar.time)
    }

    /**
     * Midnight of the given "yyyy-MM-dd" day; an unparsable date throws.
     */
    fun fromApiDate(date: String): GregorianCalendar {
        val parsed: Date = SimpleDateFormat(API_DATE_FORMAT, Locale.US).parse(date)
            ?: throw IllegalArgumentException("Unable to parse date $date")
        return GregorianCalendar().apply { time = parsed }
    }

    /**
     * A duration in seconds as minutes and seconds, e.g. 3725 gives "62:05".
     */
    fun secondsToMMSS(seconds: Int): String {
        val value = if (seconds < 0) 0 else seconds
        return String.format(Locale.US, "%02d:%02d", value / 60, value % 60)
    }

    /**
     * The time left until the expire timestamp (seconds) as days and hours, or null when there is
     * no timestamp or it has already passed.
     */
    fun secondsToDaysHours(context: Context, expire: Int?): String? {
        expire ?: return null
        val left = expire - TimeSynchronizer.timestamp()
        if (left <= 0) return null
        val days = left / 86400
        val hours = (left % 86400) / 3600
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        val measures = buildList {
            if (days > 0) add(Measure(days, MeasureUnit.DAY))
            if (hours > 0 || days == 0) add(Measure(hours, MeasureUnit.HOUR))
        }
        return MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.WIDE).formatMeasures(*measures.toTypedArray())
    }
}
