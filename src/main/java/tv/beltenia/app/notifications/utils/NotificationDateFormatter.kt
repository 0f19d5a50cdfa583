/*
 * Turns an ISO-8601 instant string into a day label in the system time zone. Today, yesterday and
 * tomorrow become upper-cased string resources; any other date becomes the day number plus a month
 * name from a resource array. The raw string is returned unchanged if parsing or the month lookup
 * fails.
 */
package tv.beltenia.app.notifications.utils

import android.content.Context
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.TimeSynchronizer

internal object NotificationDateFormatter {
    /**
     * Upper-casing always uses this fixed locale, whatever the device locale is.
     */
    private val locale = Locale.forLanguageTag("ru")
    @JvmStatic
    fun format(context: Context, rawDate: String): String {
        val zone = ZoneId.systemDefault()
        val date = runCatching { Instant.parse(rawDate).atZone(zone).toLocalDate() }.getOrNull() ?: return rawDate
        // The current time is taken in whole epoch seconds, cut to Int, shifted by
        // TimeSynchronizer.diff and converted in the same zone as the parsed date, so both dates
        // compare on the same basis.
        val today = Instant.ofEpochSecond(((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff).toLong()).atZone(zone).toLocalDate()
        return when {
            date == today -> context.getString(R.string.notifications_today).uppercase(locale)
            date == today.minusDays(1) -> context.getString(R.string.notifications_yesterday).uppercase(locale)
            date == today.plusDays(1) -> context.getString(R.string.notifications_tomorrow).uppercase(locale)
            else -> {
                // monthValue runs 1 to 12, so March gives index 2; an array with too few entries
                // falls back to rawDate.
                val month = context.resources.getStringArray(R.array.notifications_months_genitive).getOrNull(date.monthValue - 1) ?: return rawDate
                "${date.dayOfMonth} $month"
            }
        }
    }
}
