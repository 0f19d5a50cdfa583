/*
 * Flattens a list of events into header rows and broadcast card rows for a RecyclerView, and diffs
 * them asynchronously with an AsyncListDiffer. setItems builds the list from events, while
 * refreshScoreVisibility and updateItem copy the differ's current list with one field changed and
 * submit it again. getItemViewType maps each item class to a view type and onCreateViewHolder maps
 * that back to a holder. getSpanSize lets headers span a grid row. The differ matches rows by
 * header title or broadcast id and compares their contents by data-class equality.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.items.HeaderPM
import tv.beltenia.app.base.items.HeaderViewHolder
import tv.beltenia.app.base.items.ResourceHeaderPM
import tv.beltenia.app.base.items.StringHeaderPM
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.databinding.ViewBroadcastItemBinding
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.SportHomeEvent
import tv.beltenia.app.sport.models.cardSmallImage
import tv.beltenia.app.sport.utils.formatSportTitle

class EventsAdapter(
    internal val preferences: PreferencesContract,
    private val onBroadcastClickListener: (Broadcast) -> Unit,
    private val onBroadcastLongClickListener: ((View, Broadcast, Boolean) -> Unit)?,
    loader: EndlessDataLoader? = null
) : BaseDiffAdapter<BaseItem>(loader) {

    /**
     * Because this is a data class, equality covers all five fields, so changing the score or
     * notification flag makes areContentsTheSame false and the row is rebound.
     */
    data class BroadcastItem(
        val eventName: String,
        val broadcast: Broadcast,
        val backgroundImage: String?,
        val isScoreShown: Boolean,
        val isNotificationScheduled: Boolean
    ) : BaseItem

    companion object {
        /**
         * The exact values do not matter as long as getItemViewType and onCreateViewHolder use the
         * same constants.
         */
        private const val VIEW_TYPE_BROADCAST = 0
        private const val VIEW_TYPE_HEADER = 100

        fun createBroadcastItem(
            broadcast: Broadcast,
            eventName: String,
            event: SportHomeEvent,
            cardSmall: String?,
            isScoreShown: Boolean,
            isNotificationScheduled: Boolean
        ): BroadcastItem {
            // A broadcast that already has an event is kept; otherwise a copy carries the
            // enclosing event, so the item's broadcast always has an event set before the image is
            // derived from it.
            val broadcastWithEvent = broadcast.takeIf { it.event != null } ?: broadcast.copy(event = event)
            return BroadcastItem(
                eventName = eventName,
                broadcast = broadcastWithEvent,
                backgroundImage = broadcastWithEvent.cardSmallImage(cardSmall),
                isScoreShown = isScoreShown,
                isNotificationScheduled = isNotificationScheduled
            )
        }
    }

    /**
     * Any item that is neither a header nor a broadcast throws, so only these two kinds may be
     * submitted.
     */
    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is HeaderPM -> VIEW_TYPE_HEADER
        is BroadcastItem -> VIEW_TYPE_BROADCAST
        else -> throw IllegalStateException("Unknown type ${differ.currentList[position]::class}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_BROADCAST -> BroadcastViewHolder(parent, onBroadcastClickListener, onBroadcastLongClickListener)
        VIEW_TYPE_HEADER -> HeaderViewHolder(
            parent,
            R.color.text_black,
            R.dimen.sport_details_header_text_size,
            0
        )
        else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
    }

    /**
     * Exposes the differ's list, which reflects the last completed diff rather than one still
     * pending.
     */
    val currentList: List<BaseItem> get() = differ.currentList

    /**
     * Broadcast cards take one column; headers fill the row.
     */
    fun getSpanSize(position: Int, spanCount: Int): Int =
        if (differ.currentList.getOrNull(position) is BroadcastItem) 1 else spanCount

    /**
     * The preference is read once. Only items whose flag differs are copied; the rest keep the
     * same instance.
     */
    fun refreshScoreVisibility() {
        val showScore = preferences.getIsShowScore()
        val newList = differ.currentList.map { item ->
            when (item) {
                is BroadcastItem -> item.takeIf { it.isScoreShown == showScore } ?: item.copy(isScoreShown = showScore)
                else -> item
            }
        }
        setItems(newList, null)
    }

    /**
     * For example, events with two and one broadcasts give five rows: header, card, card, header,
     * card. An event with no broadcasts still gets a lone header.
     */
    fun setItems(items: List<Event>, scheduledBroadcastIds: Set<String>, onDiffCallback: (() -> Unit)? = null) {
        val dataList = mutableListOf<BaseItem>()
        val isShowScore = preferences.getIsShowScore()

        for (event in items) {
            val eventName = event.name
            val firstBroadcast = event.broadcasts.firstOrNull()
            // The formatted title serves both as the header text and as each card's event name.
            val eventTitle = eventName.formatSportTitle()
            dataList.add(StringHeaderPM(eventTitle))
            for (item in event.broadcasts) {
                val sportEvent = SportHomeEvent(event.id, event.name, event.images)
                // A card is marked scheduled when its broadcast id is in the given set.
                dataList.add(createBroadcastItem(item, eventTitle, sportEvent, event.images?.cardSmall, isShowScore, scheduledBroadcastIds.contains(item.id)))
            }
        }

        // The optional callback is wrapped as a Runnable for the base adapter's setItems.
        setItems(dataList, onDiffCallback?.let { Runnable(it) })
    }

    /**
     * Every broadcast row with this id is updated, even if it appears under several events. An
     * unknown id leaves the rows equal to before.
     */
    fun updateItem(broadcastId: String, isNotificationScheduled: Boolean) {
        val newList = differ.currentList.map { item ->
            if (item is BroadcastItem && item.broadcast.id == broadcastId) item.copy(isNotificationScheduled = isNotificationScheduled) else item
        }
        setItems(newList, null)
    }

    class BroadcastViewHolder(
        parent: ViewGroup,
        private val onBroadcastClickListener: (Broadcast) -> Unit,
        private val onBroadcastLongClickListener: ((View, Broadcast, Boolean) -> Unit)? = null
    ) : BaseViewHolder<BaseItem>(parent, R.layout.view_broadcast_item) {

        /**
         * Created once per holder and reused on every bind.
         */
        private val cardBinder = SportBroadcastCardBinder(ViewBroadcastItemBinding.bind(itemView), true)

        override fun onBind(position: Int, item: BaseItem) {
            // Binding any other item type throws IllegalArgumentException.
            require(item is BroadcastItem)

            // Listeners are reset on each bind so a recycled holder reports its current item, not
            // an earlier one.
            itemView.setOnClickListener { onBroadcastClickListener(item.broadcast) }
            itemView.setOnLongClickListener {
                onBroadcastLongClickListener?.invoke(it, item.broadcast, item.isNotificationScheduled)
                // Reports the long click as consumed only when a long-click callback exists.
                onBroadcastLongClickListener != null
            }

            cardBinder.bind(SportBroadcastCardData(item.eventName, item.broadcast, item.backgroundImage, item.isScoreShown, item.isNotificationScheduled))
        }

        override fun onRecycled() {
            cardBinder.recycle()
        }
    }

    override fun getDiffer() = differ

    @JvmField val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<BaseItem>() {

        override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
            return when {
                // Headers are identified by title and broadcasts by id; items of different kinds
                // never match.
                oldItem is ResourceHeaderPM && newItem is ResourceHeaderPM -> oldItem.title == newItem.title
                oldItem is StringHeaderPM && newItem is StringHeaderPM -> oldItem.title == newItem.title
                oldItem is BroadcastItem && newItem is BroadcastItem -> oldItem.broadcast.id == newItem.broadcast.id
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean = oldItem == newItem
    })
}
