/*
 * Shows sport broadcasts as cards in a RecyclerView. setBroadcasts wraps each Broadcast in a
 * BroadcastItem, which carries its resolved small card image and a score flag shared by the whole
 * list, and passes the list to setItems. The differ compares new lists with the old by broadcast
 * id and item equality. Every item maps to one view type and one BroadcastViewHolder, which fills
 * the card and forwards taps and long presses to the constructor callbacks.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.databinding.ViewBroadcastItemBinding
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.cardSmallImage
import tv.beltenia.app.sport.utils.formatSportTitle

class SportDetailsBroadcastsAdapter(
    private val onBroadcastClickListener: (Broadcast) -> Unit,
    private val onBroadcastLongClickListener: (View, Broadcast) -> Unit
): BaseDiffAdapter<BaseItem>() {
    override fun getDiffer() = differ

    private val differ: AsyncListDiffer<BaseItem> = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<BaseItem>() {
            override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
                // Only two BroadcastItems with equal broadcast ids count as the same row; any
                // other pair is treated as different.
                return if (oldItem is BroadcastItem && newItem is BroadcastItem) {
                    oldItem.broadcast.id == newItem.broadcast.id
                } else {
                    false
                }
            }

            override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
                // Data class equality compares broadcast, backgroundImage and isScoreShown, so a
                // changed score flag rebinds a row even when the id matches.
                return oldItem == newItem
            }
        }
    )

    override fun getItemViewType(position: Int): Int {
        // The list must hold only BroadcastItem; anything else throws here.
        return when (differ.currentList[position]) {
            is BroadcastItem -> VIEW_TYPE_LIVE
            else -> throw IllegalStateException("Unknown sport details broadcast item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_LIVE -> BroadcastViewHolder(parent, onBroadcastClickListener, onBroadcastLongClickListener)
            else -> throw IllegalStateException("Unknown sport details broadcast view type=$viewType")
        }
    }

    class BroadcastViewHolder(
        parent: ViewGroup,
        private val onBroadcastClickListener: (Broadcast) -> Unit,
        private val onBroadcastLongClickListener: (View, Broadcast) -> Unit
    ): BaseViewHolder<BaseItem>(parent, R.layout.view_broadcast_item) {
        /**
         * One binder per holder, reused across binds; the false flag is fixed for this list.
         */
        private val cardBinder = SportBroadcastCardBinder(ViewBroadcastItemBinding.bind(itemView), false)

        override fun onBind(position: Int, item: BaseItem) {
            // Throws IllegalArgumentException for a foreign item and smart-casts item afterwards.
            require(item is BroadcastItem)
            val broadcastItem = item

            // Listeners are set again on each bind so a recycled view reports its current
            // broadcast.
            itemView.setOnClickListener { onBroadcastClickListener(broadcastItem.broadcast) }
            itemView.setOnLongClickListener { onBroadcastLongClickListener(it, broadcastItem.broadcast); true }

            // The title falls back from event name to sport name to an empty string, so a
            // broadcast with no event uses its sport name.
            cardBinder.bind(SportBroadcastCardData(
                eventName = (broadcastItem.broadcast.event?.name
                    ?: broadcastItem.broadcast.sport?.name
                    ?: "").formatSportTitle(),
                broadcast = broadcastItem.broadcast,
                backgroundImage = broadcastItem.backgroundImage,
                isScoreShown = broadcastItem.isScoreShown,
                isNotificationScheduled = false
            ))
        }

        /**
         * Lets the binder release what it holds when the view is recycled.
         */
        override fun onRecycled() = cardBinder.recycle()
    }

    data class BroadcastItem(
        val broadcast: Broadcast,
        val backgroundImage: String?,
        val isScoreShown: Boolean
    ): BaseItem

    companion object {
        private const val VIEW_TYPE_LIVE = 0
    }

    /**
     * The fallback image is applied per broadcast through cardSmallImage, and isScoreShown is the
     * same for every item.
     */
    fun setBroadcasts(
        fallbackCardSmallImage: String?,
        broadcasts: List<Broadcast>,
        isScoreShown: Boolean
    ) {
        setItems(broadcasts.map {
            BroadcastItem(
                broadcast = it,
                backgroundImage = it.cardSmallImage(fallbackCardSmallImage),
                isScoreShown = isScoreShown
            )
        }, null)
    }
}
