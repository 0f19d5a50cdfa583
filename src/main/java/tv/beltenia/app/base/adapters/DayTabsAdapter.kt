/*
 * Supplies one fragment per day for a ViewPager2, where each day is a base date plus one offset
 * from dateOffsets. populate fills dates and refreshes the pager, and every other member reads
 * dates by position, so populate must run before any page is shown. getItemId and containsItem
 * share one id scheme per day, which lets the pager match kept fragments to days after a
 * repopulate.
 */
package tv.beltenia.app.base.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.ranges.IntRange
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.isSameDate
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer

abstract class DayTabsAdapter(val fragment: Fragment, val dateOffsets: IntRange, val showTodayTitle: Boolean) : FragmentStateAdapter(fragment) {

    val dates = ArrayList<Calendar>()
    var sourceDate = ""

    val today: GregorianCalendar = GregorianCalendar().apply {
        // The synchronized timestamp is treated as seconds and scaled to milliseconds. today is
        // fixed when the adapter is created.
        timeInMillis = TimeSynchronizer.timestamp() * 1000L
    }

    final override fun containsItem(itemId: Long): Boolean {
        dates.forEach { calendar ->
            if (calendar.get(Calendar.YEAR).toLong() * 1000 + calendar.get(Calendar.DAY_OF_YEAR) == itemId) {
                return true
            }
        }
        return false
    }

    final override fun createFragment(position: Int): Fragment {
        val date = getDate(position)
        return getItemInternal(date)
    }

    final override fun getItemCount() = dates.size

    /**
     * Day of year is at most 366, so ids never collide: day 45 of year Y gives Y*1000+45.
     */
    final override fun getItemId(position: Int) = dates[position].run {
        get(Calendar.YEAR).toLong() * 1000 + get(Calendar.DAY_OF_YEAR)
    }

    fun getDate(position: Int): String = DateTime.toApiDate(dates[position])

    fun getPosition(date: String): Int {
        val time = DateTime.fromApiDate(date)
        for((i, item) in dates.withIndex()) {
            if(time.isSameDate(item)) {
                return i
            }
        }
        return -1
    }

    fun getTitle(position: Int): String {
        val day = dates[position]
        if (showTodayTitle && today.isSameDate(day)) {
            return fragment.getString(R.string.today)
        }
        // Outside the today case, the title is the abbreviated weekday name, a line break, then
        // the two-digit day of month.
        return String.format(Locale.getDefault(), "%1\$ta\n%1\$td", day.time)
    }

    fun populate(date: String) {
        // A repeated base date returns early, without clearing the days or notifying the pager.
        if (date == sourceDate) {
            return
        }
        sourceDate = date
        dates.clear()
        dateOffsets.forEach {
            val cal = DateTime.fromApiDate(date)
            cal.add(Calendar.DAY_OF_MONTH, it)
            dates.add(cal)
        }
        notifyDataSetChanged()
    }

    abstract fun getItemInternal(date: String): Fragment

}
