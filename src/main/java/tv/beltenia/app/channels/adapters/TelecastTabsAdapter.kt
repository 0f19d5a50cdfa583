package tv.beltenia.app.channels.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.channels.fragments.TelecastsFragment
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast

/**
 * One page of telecasts per day, from DAYS_BACK days before the given day to DAYS_AHEAD days
 * after it. Days are "yyyy-MM-dd" strings as the API uses them.
 */
class TelecastTabsAdapter(
    fragment: Fragment,
    private val channel: Channel,
) : FragmentStateAdapter(fragment) {

    var onTelecastClickListener: ((Telecast) -> Unit)? = null

    private val dates = ArrayList<String>()
    private val labels = ArrayList<String>()

    /**
     * Rebuilds the days around today; nothing changes while today stays the same.
     */
    fun populate(today: String) {
        val middle = DAYS_BACK
        if (dates.size > middle && dates[middle] == today) return
        dates.clear()
        labels.clear()
        val labelFormat = SimpleDateFormat("EE, d MMM", Locale.getDefault())
        for (offset in -DAYS_BACK..DAYS_AHEAD) {
            val day = DateTime.fromApiDate(today).apply { add(Calendar.DAY_OF_YEAR, offset) }
            dates.add(DateTime.toApiDate(day))
            labelFormat.timeZone = day.timeZone
            labels.add(labelFormat.format(day.time))
        }
        notifyDataSetChanged()
    }

    fun getDate(position: Int): String = dates[position]

    fun getLabel(position: Int): String = labels[position]

    /**
     * The page of the given day, or the page of today when that day is not shown.
     */
    fun getPosition(date: String): Int = dates.indexOf(date).takeIf { it != -1 } ?: DAYS_BACK

    override fun getItemCount(): Int = dates.size

    override fun getItemId(position: Int): Long = dates[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = dates.any { it.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment =
        TelecastsFragment.create(channel, dates[position], true, -1).also {
            it.onTelecastClickListener = { telecast -> onTelecastClickListener?.invoke(telecast) }
        }

    private companion object {
        const val DAYS_BACK = 7
        const val DAYS_AHEAD = 7
    }
}
