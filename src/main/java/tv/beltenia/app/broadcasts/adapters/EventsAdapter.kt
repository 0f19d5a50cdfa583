/*
 * Turns a list of events into one flat RecyclerView list and draws its rows, where each event's
 * name header is followed by one row per broadcast. Each row is drawn by comparing the
 * synchronized clock with the broadcast's start and end times. setItems builds the flat list, and
 * updateItem rebuilds it with one broadcast's notification flag changed; both pass the new list to
 * the base class's setItems. The AsyncListDiffer held here supplies currentList for view types and
 * for updateItem. getItemViewType and onCreateViewHolder must agree on the codes 0 and 100.
 */
package tv.beltenia.app.broadcasts.adapters

import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.HeaderPM
import tv.beltenia.app.base.items.HeaderViewHolder
import tv.beltenia.app.base.items.ResourceHeaderPM
import tv.beltenia.app.base.items.StringHeaderPM
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.broadcasts.models.Broadcast
import tv.beltenia.app.broadcasts.models.Event
import tv.beltenia.app.databinding.ViewBroadcastItemBinding

class EventsAdapter(
    private val preferences: PreferencesContract,
    private val onBroadcastClickListener: (Broadcast) -> Unit
) : BaseDiffAdapter<BaseItem>() {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<BaseItem>() {
        // Items match only when both are the same kind: headers by title and broadcasts by id. A
        // broadcast whose fields change but keep their id is treated as the same row and rebound,
        // not removed and reinserted, and items of different kinds never match.
        override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem) = when {
            oldItem is ResourceHeaderPM && newItem is ResourceHeaderPM -> {
                oldItem.title == newItem.title
            }
            oldItem is StringHeaderPM && newItem is StringHeaderPM -> {
                oldItem.title == newItem.title
            }
            oldItem is BroadcastItem && newItem is BroadcastItem -> {
                oldItem.broadcast.id == newItem.broadcast.id
            }
            else -> false
        }

        // Equality of the data class compares broadcast, isScoreShown and isNotificationScheduled,
        // so flipping only the notification flag still counts as changed content and triggers a
        // rebind.
        override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem) = oldItem == newItem
    })

    override fun getDiffer() = differ

    /**
     * These codes must match the branches of onCreateViewHolder; an item that is neither a
     * HeaderPM nor a BroadcastItem throws here.
     */
    override fun getItemViewType(position: Int): Int = when (differ.currentList[position]) {
        is HeaderPM -> 100
        is BroadcastItem -> 0
        else -> error("Unknown type ${differ.currentList[position]::class}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BaseItem> = when (viewType) {
        0 -> {
            // The cast is unchecked, so binding relies on getItemViewType having chosen the holder
            // that fits the item; BroadcastViewHolder also checks this with require.
            @Suppress("UNCHECKED_CAST")
            BroadcastViewHolder(parent, onBroadcastClickListener) as BaseViewHolder<BaseItem>
        }
        100 -> {
            @Suppress("UNCHECKED_CAST")
            HeaderViewHolder(parent) as BaseViewHolder<BaseItem>
        }
        else -> {
            throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    /**
     * Example: two events with 3 and 1 broadcasts give 6 items: header, 3 rows, header, 1 row. The
     * score preference is read here for every row, so a later change to it shows only after the
     * next call.
     */
    fun setItems(items: List<Event>, scheduledBroadcastIds: Set<String>) {
        val newItems = mutableListOf<BaseItem>()
        items.forEach { event ->
            newItems.add(StringHeaderPM(event.name))
            event.broadcasts.forEach { broadcast ->
                val broadcastPM = BroadcastItem(
                    broadcast = broadcast,
                    isScoreShown = preferences.getIsShowScore(),
                    isNotificationScheduled = scheduledBroadcastIds.contains(broadcast.id)
                )
                newItems.add(broadcastPM)
            }
        }
        setItems(newItems, null)
    }

    /**
     * Works from differ.currentList, so it edits what is on screen. Every row with a matching id
     * is replaced by a copy and all other items are kept; if no id matches, the same items are
     * submitted again.
     */
    fun updateItem(broadcastId: String, isNotificationScheduled: Boolean) {
        val current = differ.currentList
        val new = mutableListOf<BaseItem>()
        current.forEach { item ->
            if (item is BroadcastItem) {
                if (item.broadcast.id == broadcastId) {
                    new.add(item.copy(isNotificationScheduled = isNotificationScheduled))
                } else {
                    new.add(item)
                }
            } else {
                new.add(item)
            }
        }
        setItems(new, null)
    }

    private class BroadcastViewHolder(
        parent: ViewGroup,
        private val onBroadcastClickListener: (Broadcast) -> Unit
    ) : BaseViewHolder<BaseItem>(parent, R.layout.view_broadcast_item) {

        private val binding = ViewBroadcastItemBinding.bind(itemView)

        private val primaryTextColor = getColorCompat(R.color.text_black)
        private val primaryInverceTextColor = getColorCompat(R.color.primary_inverse_text)

        override fun onBind(position: Int, item: BaseItem) {
            require(item is BroadcastItem)
            // The listener is set on every bind because holders are reused, and the closure
            // captures the item of this bind.
            itemView.setOnClickListener {
                onBroadcastClickListener(item.broadcast)
            }

            // время
            var isBroadcastStarted = false
            // Past endTime shows the finished text; before startTime shows the start time in gray;
            // any other moment, including exactly startTime or endTime, shows it on green. Each
            // branch sets every colour and size because a recycled holder keeps the last row's
            // styling. isBroadcastStarted ends up true only in the before-start branch, and it
            // hides the score below but is required for the bell icon.
            when {
                TimeSynchronizer.timestamp() > item.broadcast.endTime -> {
                    binding.timeLayout.setBackgroundColor(0)
                    binding.timeTextView.setTextColor(primaryTextColor)
                    binding.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                    binding.timeTextView.setText(R.string.finished)
                    binding.scoreLayout.setBackgroundColor(0)
                    binding.score1TextView.setTextColor(primaryTextColor)
                    binding.score2TextView.setTextColor(primaryTextColor)
                    isBroadcastStarted = false
                }
                TimeSynchronizer.timestamp() < item.broadcast.startTime -> {
                    binding.timeLayout.setBackgroundColor(0)
                    binding.timeTextView.setTextColor(getColorCompat(R.color.text_gray))
                    binding.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    binding.timeTextView.text = DateTime.format("%tR", item.broadcast.startTime)
                    binding.scoreLayout.setBackgroundColor(getColorCompat(R.color.green_official))
                    binding.score1TextView.setTextColor(primaryInverceTextColor)
                    binding.score2TextView.setTextColor(primaryInverceTextColor)
                    isBroadcastStarted = true
                }
                else -> {
                    binding.timeLayout.setBackgroundColor(getColorCompat(R.color.green_official))
                    binding.timeTextView.setTextColor(primaryInverceTextColor)
                    binding.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    binding.timeTextView.text = DateTime.format("%tR", item.broadcast.startTime)
                    binding.scoreLayout.setBackgroundColor(getColorCompat(R.color.green_official))
                    binding.score1TextView.setTextColor(primaryInverceTextColor)
                    binding.score2TextView.setTextColor(primaryInverceTextColor)
                    isBroadcastStarted = false
                }
            }

            // участники
            if (!item.broadcast.members.isNullOrEmpty() && item.broadcast.members.size == 2) {
                // The score shows only when the flag is false, the preference is on and both
                // scores are non-null. Example: past endTime, preference on, scores 2 and 1 give
                // "2" and "1".
                val member1 = item.broadcast.members[0]
                val member2 = item.broadcast.members[1]
                if (!isBroadcastStarted && item.isScoreShown && member1.score != null && member2.score != null) {
                    binding.scoreLayout.visible()
                    binding.score1TextView.text = "${member1.score}"
                    binding.score2TextView.text = "${member2.score}"
                } else {
                    binding.scoreLayout.gone()
                }
                binding.team1TextView.maxLines = 1
                binding.team1TextView.text = member1.name
                binding.team2TextView.visible()
                binding.team2TextView.text = member2.name
            } else {
                binding.scoreLayout.gone()
                // Without exactly two members, the broadcast name may take two lines in the first
                // text view, and the second is hidden.
                binding.team1TextView.maxLines = 2
                binding.team1TextView.text = item.broadcast.name
                binding.team2TextView.gone()
            }

            // колокольчик
            binding.alarmImageView.setVisible(isBroadcastStarted && item.isNotificationScheduled)
        }
    }

    /**
     * Row model for one broadcast; being a data class gives updateItem its copy and the differ its
     * equals.
     */
    internal data class BroadcastItem(
        val broadcast: Broadcast,
        val isScoreShown: Boolean,
        val isNotificationScheduled: Boolean
    ) : BaseItem
}
