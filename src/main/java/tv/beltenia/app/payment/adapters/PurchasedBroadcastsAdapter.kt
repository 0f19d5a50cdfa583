/*
 * Turns a list of purchased broadcasts into a flat RecyclerView list of year headers and broadcast
 * rows. Each row binds its name and formatted start time and hands clicks to the adapter's
 * callback.
 */
package tv.beltenia.app.payment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import tv.beltenia.app.R
import tv.beltenia.app.base.items.HeaderPM
import tv.beltenia.app.base.items.HeaderViewHolder
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.items.StringHeaderPM
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.databinding.ViewPurchasedBroadcastBinding
import tv.beltenia.app.payment.models.PurchasedBroadcast

class PurchasedBroadcastsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onPurchasedBroadcastClickListener: ((PurchasedBroadcast) -> Unit)? = null

    /**
     * Holds the mixed header and broadcast models, in display order, that every position lookup
     * indexes into.
     */
    val items = ArrayList<PresentationModel>()

    /**
     * Replaces all content, so passing an empty list leaves the adapter empty. A header is added
     * only when the year differs from the previous item's year. Unsorted input can therefore
     * repeat a year header: years 2020, 2021, 2020 give three headers.
     */
    fun setItems(items: List<PurchasedBroadcast>) {
        this.items.clear()

        if (items.isNotEmpty()) {
            val calendar = GregorianCalendar()
            // Starts at 0 so that the first broadcast gets a header.
            var year = 0

            items.forEach { item ->
                calendar.time = Date(item.startTime * 1000L)
                val itemYear = calendar.get(Calendar.YEAR)

                // A year header precedes the first broadcast of each year
                if (year != itemYear) {
                    year = itemYear
                    this.items.add(StringHeaderPM(year.toString()))
                }

                this.items.add(BroadcastPM(item))
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item.type) {
            // Type 100 is created as a HeaderViewHolder in onCreateViewHolder, so this cast
            // matches.
            100 -> {
                (holder as HeaderViewHolder).onBind(position, item as HeaderPM)
            }

            BroadcastPM.TYPE -> {
                (holder as BroadcastVH).onBind(item as BroadcastPM, onPurchasedBroadcastClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            BroadcastPM.TYPE -> BroadcastVH(inflater, parent)
            100 -> HeaderViewHolder(parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    class BroadcastVH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.view_purchased_broadcast, parent, false)) {

        val binding = ViewPurchasedBroadcastBinding.bind(itemView)

        fun onBind(item: BroadcastPM, onClickListener: ((PurchasedBroadcast) -> Unit)?) {
            val broadcast = item.broadcast

            // The listener is set again on every bind because recycled holders would otherwise
            // keep an earlier row's model.
            itemView.setOnClickListener(BroadcastClickListener(onClickListener, item))

            binding.nameTextView.text = broadcast.name

            // Formatter date conversions: two-digit day, full month name, then 24-hour time as
            // hours and minutes.
            binding.dateTextView.text = DateTime.format("%1\$td %1tB %1\$tR", broadcast.startTime)
        }
    }

    class BroadcastPM(val broadcast: PurchasedBroadcast) : PresentationModel(TYPE) {
        companion object {
            const val TYPE = 0
        }
    }
}
