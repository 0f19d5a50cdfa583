/*
 * Shows a list of TV channels in one of three layouts, picked by two adapter flags: a compact
 * summary row, a summary card for the overlay mode, or an expanded row with its own nested list of
 * today's telecasts. setItems turns a list of Channel objects, the playing channel's id and a
 * reminder map into ChannelPM models, then redraws the whole list. onBindViewHolder hands the
 * model, the satellite flag from authManager and the adapter's callbacks to the holder's bind.
 * Every holder implements ItemTouchHelperViewHolder so a drag helper can highlight and restore it,
 * and a drag starts when its drag handle gets ACTION_DOWN.
 */
package tv.beltenia.app.channels.adapters

import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil3.load

import com.google.android.material.card.MaterialCardView

import kotlin.math.max

import tv.beltenia.app.R
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.getSelectableItemBackgroundDrawable
import tv.beltenia.app.base.extensions.isInNightMode
import tv.beltenia.app.base.extensions.isVisible
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.databinding.ViewChannelBinding
import tv.beltenia.app.reminders.ReminderTypes

/**
 * Holds no click logic of its own: each listener is passed to the holders on every bind and called
 * with the channel, and for telecast events also the telecast, the holder was last bound to.
 */
class ChannelsAdapter(
    private val authManager: AuthManagerContract,
    private val onChannelClickListener: (Channel) -> Unit,
    private val onChannelLongClickListener: (View, Channel) -> Unit,
    private val onTelecastClickListener: (Channel, Telecast) -> Unit,
    private val onTelecastLongClickListener: (View, Channel, Telecast) -> Unit,
    private val onPlayButtonClickListener: (Channel) -> Unit,
    private val onGuideClickListener: (Channel) -> Unit,
    private val onStartDragListener: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rebuilt from scratch by setItems, so a position here matches the adapter position directly.
     */
    internal val items: ArrayList<ChannelPM> = ArrayList()
    /**
     * Together with isChannelsAsOverlay, picks the layout of every row; the adapter calls no
     * notify method when these flags change, so the caller must refresh the list afterwards.
     */
    var isTelecastsShowing = false
    var isChannelsAsOverlay = false
    /**
     * When true, holders show the drag handle and drop their long-click listener, so a long press
     * no longer opens the channel's long-click action.
     */
    var isDraggingEnabled = false
    /**
     * setItems replaces this with the full map it receives; each ChannelPM keeps only its own
     * channel's subset.
     */
    internal var reminderTypesByTelecastId: Map<String, ReminderTypes> = emptyMap()

    override fun getItemCount(): Int = items.size

    /**
     * Every position gets the same type, and the overlay flag wins: with both flags true the type
     * is 2, the card layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isChannelsAsOverlay -> 2
            isTelecastsShowing -> 1
            else -> 0
        }
    }

    /**
     * Types 0, 1 and 2 map to the summary row, the expanded channel row and the summary card; any
     * other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> SummaryVH(inflater, parent)
            1 -> ChannelVH(inflater, parent)
            2 -> SummaryCardVH(inflater, parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pm = items[position]

        // The type is recomputed from the current flags, and the cast assumes the holder was
        // created for that same type, so the flags must not change without a full refresh.
        when (getItemViewType(position)) {
            0 -> (holder as SummaryVH).bind(
                pm, authManager.isSatellite(), isDraggingEnabled,
                onChannelClickListener, onChannelLongClickListener, onStartDragListener
            )

            1 -> (holder as ChannelVH).bind(
                pm, authManager.isSatellite(), isDraggingEnabled,
                onChannelClickListener, onChannelLongClickListener,
                onTelecastClickListener, onTelecastLongClickListener,
                onPlayButtonClickListener, onGuideClickListener,
                onStartDragListener
            )

            2 -> (holder as SummaryCardVH).bind(
                pm, authManager.isSatellite(), isDraggingEnabled,
                onChannelClickListener, onChannelLongClickListener, onStartDragListener
            )
        }
    }

    /**
     * Replaces all rows; the order of the given channels is kept.
     */
    fun setItems(
        items: List<Channel>,
        playingChannelId: String,
        reminderTypesByTelecastId: Map<String, ReminderTypes>
    ) {
        this.items.clear()
        this.reminderTypesByTelecastId = reminderTypesByTelecastId

        for (channel in items) {
            // A channel counts as playing only when its id equals playingChannelId exactly.
            val isPlaying = channel.id == playingChannelId
            // Keeps only reminders for this channel's own telecasts. For example, with today's
            // telecast ids a, b and c and a map of b to X and z to Y, the result is just b to X.
            val channelReminderTypesByTelecastId = channel
                .todayTelecasts
                .mapNotNull { telecast ->
                    reminderTypesByTelecastId[telecast.id]?.let { telecast.id to it }
                }
                .toMap()

            this.items += ChannelPM(channel, isPlaying, channelReminderTypesByTelecastId)
        }

        // A full redraw, since the whole list was rebuilt.
        notifyDataSetChanged()
    }

    /**
     * Called by the drag helper: onItemSelected when a row is picked up, onItemClear when it is
     * dropped.
     */
    interface ItemTouchHelperViewHolder {
        fun onItemSelected()
        fun onItemClear()
    }

    internal class SummaryVH(inflater: LayoutInflater, parent: ViewGroup) :
        BaseSummaryVH(R.layout.view_channel_summary, inflater, parent) {

        /**
         * Captured right after inflation, before any bind changes it, so rows that stop playing
         * get the layout's own background back.
         */
        private val defaultBgDrawable: Drawable? = itemView.background
        private val selectedBgDrawable: PaintDrawable = PaintDrawable(getColorCompat(R.color.overlay))

        override fun bind(
            pm: ChannelPM,
            isSatellite: Boolean,
            isDraggingEnabled: Boolean,
            onClickListener: (Channel) -> Unit,
            onLongClickListener: (View, Channel) -> Unit,
            onStartDragListener: (RecyclerView.ViewHolder) -> Unit
        ) {
            super.bind(pm, isSatellite, isDraggingEnabled, onClickListener, onLongClickListener, onStartDragListener)
            itemView.background = if (pm.isPlaying) selectedBgDrawable else defaultBgDrawable
        }
    }

    internal class SummaryCardVH(inflater: LayoutInflater, parent: ViewGroup) :
        BaseSummaryVH(R.layout.view_channel_summary_card, inflater, parent) {

        /**
         * The cast requires the card layout's root view to be a MaterialCardView.
         */
        private val itemCardView: MaterialCardView = itemView as MaterialCardView
        private val logoBgDrawable = PaintDrawable(getColorCompat(R.color.white_40))

        init {
            // The radius is computed once per holder and shared by every bind.
            val cornerRadius = parent.context.dip(16)
            logoBgDrawable.setCornerRadius(cornerRadius.toFloat())
        }

        override fun bind(
            pm: ChannelPM,
            isSatellite: Boolean,
            isDraggingEnabled: Boolean,
            onClickListener: (Channel) -> Unit,
            onLongClickListener: (View, Channel) -> Unit,
            onStartDragListener: (RecyclerView.ViewHolder) -> Unit
        ) {
            super.bind(pm, isSatellite, isDraggingEnabled, onClickListener, onLongClickListener, onStartDragListener)
            logoImageView.background = if (pm.isPlaying) null else logoBgDrawable
            // A color of 0 is fully transparent, so only the playing card gets a filled
            // background.
            itemCardView.setCardBackgroundColor(
                if (pm.isPlaying) getColorCompat(R.color.overlay) else 0
            )
            val colorRes = if (pm.isPlaying) R.color.text_black else R.color.primary_inverse_text
            telecastNameTextView.setTextColor(getColorCompat(colorRes))

            // Runs after super.bind set a listener, so cards are never long-clickable, whether
            // dragging is enabled or not.
            itemView.setOnLongClickListener(null)
        }
    }

    internal abstract class BaseSummaryVH(@LayoutRes layoutId: Int, inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)), ItemTouchHelperViewHolder {

        protected val logoImageView: ImageView = itemView.findViewById(R.id.logoImageView)
        private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        private val rubleSymbolView: TextView = itemView.findViewById(R.id.rubleSymbolView)
        /**
         * Nullable because the layout may not contain a drag handle; the safe calls below then do
         * nothing.
         */
        private val dragImageView: ImageView? = itemView.findViewById(R.id.dragImageView)
        protected val telecastNameTextView: TextView = itemView.findViewById(R.id.telecastNameTextView)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        private val timeTextView: TextView = itemView.findViewById(R.id.timeTextView)

        open fun bind(
            pm: ChannelPM,
            isSatellite: Boolean,
            isDraggingEnabled: Boolean,
            onClickListener: (Channel) -> Unit,
            onLongClickListener: (View, Channel) -> Unit,
            onStartDragListener: (RecyclerView.ViewHolder) -> Unit
        ) {
            val channel = pm.channel

            // In night mode the dark logo is preferred, falling back to the normal one when it is
            // null.
            val logoUrl = if (itemView.context.isInNightMode()) {
                channel.logoDark ?: channel.logo
            } else {
                channel.logo
            }
            logoImageView.load(logoUrl)

            // Listeners are set again on every bind so a recycled holder reports the channel it
            // now shows.
            itemView.setOnClickListener { onClickListener(channel) }
            if (isDraggingEnabled) {
                itemView.setOnLongClickListener(null)
            } else {
                itemView.setOnLongClickListener {
                    onLongClickListener(itemView, channel)
                    true
                }
            }

            // The playing row is disabled, so taps on it do not trigger the click listener.
            itemView.isEnabled = !pm.isPlaying

            nameTextView.text = channel.name
            rubleSymbolView.isVisible = isSatellite && !channel.isPurchased

            dragImageView?.isVisible = isDraggingEnabled
            // Returns false so the touch is not consumed and the handle keeps its normal touch
            // handling.
            dragImageView?.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Here this is the view holder, which the drag helper needs to start moving
                    // the row.
                    onStartDragListener(this)
                }
                false
            }

            // Current time in epoch seconds, corrected by the offset TimeSynchronizer keeps, used
            // to find the telecast on air.
            val date = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
            val telecast = channel.getTelecast(date)
            val telecastTitle = telecast?.name

            // A telecast with a blank name counts as none: the time and progress views are hidden
            // and the placeholder text is shown.
            val hasTelecast = telecast != null && !telecastTitle.isNullOrBlank()
            timeTextView.isVisible = hasTelecast
            telecastNameTextView.isVisible = true
            progressBar.isVisible = hasTelecast

            val telecastNameText = if (telecastTitle.isNullOrBlank()) {
                itemView.context.getString(R.string.no_telecasts)
            } else {
                telecastTitle
            }

            telecastNameTextView.text = telecastNameText

            // Only updated when visible; otherwise the hidden views keep values from an earlier
            // bind.
            if (telecast != null && !telecastTitle.isNullOrBlank()) {
                // The pattern puts start and end as 24-hour hour:minute, for example 20:00—21:30.
                timeTextView.text = DateTime.format("%1\$tR—%2\$tR", telecast.startTime, telecast.endTime)
                progressBar.progress = telecast.getProgress()
            }
        }

        override fun onItemSelected() {
            itemView.setBackgroundColor(getColorCompat(R.color.overlay))
        }

        override fun onItemClear() {
            itemView.background = itemView.context.getSelectableItemBackgroundDrawable()
        }
    }

    internal class ChannelVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_channel, parent, false)),
        ItemTouchHelperViewHolder {

        /**
         * Built once per holder and reused across every bind.
         */
        internal val binding = ViewChannelBinding.bind(itemView)
        /**
         * One nested adapter per holder; its items and listeners are replaced on each bind.
         */
        private val adapter = TelecastsAdapter(true, false, false, false)

        init {
            binding.telecastsRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
            binding.telecastsRecyclerView.adapter = adapter
        }

        fun bind(
            pm: ChannelPM,
            isSatellite: Boolean,
            isDraggingEnabled: Boolean,
            onClickListener: (Channel) -> Unit,
            onLongClickListener: (View, Channel) -> Unit,
            onTelecastClickListener: (Channel, Telecast) -> Unit,
            onTelecastLongClickListener: (View, Channel, Telecast) -> Unit,
            onPlayButtonClickListener: (Channel) -> Unit,
            onGuideClickListener: (Channel) -> Unit,
            onStartDragListener: (RecyclerView.ViewHolder) -> Unit
        ) = with(binding) {
            val channel = pm.channel
            val channelLayout = channelLayout

            channelLayout.setOnClickListener { onClickListener(pm.channel) }
            if (isDraggingEnabled) {
                channelLayout.setOnLongClickListener(null)
            } else {
                channelLayout.setOnLongClickListener {
                    onLongClickListener(itemView, pm.channel)
                    true
                }
            }

            // Reassigned on every bind so the nested list's events carry the channel this holder
            // currently shows.
            adapter.onTelecastClickListener = { telecast ->
                onTelecastClickListener(pm.channel, telecast)
            }
            adapter.onTelecastLongClickListener = { view, telecast ->
                onTelecastLongClickListener(view, pm.channel, telecast)
            }
            adapter.onPlayButtonClickListener = { onPlayButtonClickListener(pm.channel) }
            adapter.onGuideClickListener = { onGuideClickListener(pm.channel) }

            channelLogoImageView.load(
                if (itemView.context.isInNightMode()) channel.logoDark ?: channel.logo else channel.logo
            )
            channelNameTextView.text = channel.name

            rubleSymbolView.isVisible = isSatellite && !channel.isPurchased

            dragImageView.isVisible = isDraggingEnabled
            dragImageView.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // this@ChannelVH is needed because inside with(binding) a plain this would be
                    // the binding.
                    onStartDragListener(this@ChannelVH)
                }
                false
            }

            val date = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
            val telecasts: List<Telecast> = channel.todayTelecasts

            val showCount = 5
            // The bounds are strict, so a telecast starting exactly at the current second is not
            // yet current; -1 if none is on air.
            val currentIndex = telecasts.indexOfFirst { it.startTime < date && it.endTime > date }

            // Start two telecasts before the current one; without a current one show the last ones
            val telecastsToShow = if (currentIndex != -1) {
                // For example, with 10 telecasts and currentIndex 6, indices 4 to 8 are shown;
                // with currentIndex 1, the start is clamped to 0 and indices 0 to 4 are shown.
                telecasts
                    .withIndex()
                    .filter { it.index >= max(0, currentIndex - 2) }
                    .map { it.value }
                    .take(showCount)
            } else {
                // Used when nothing is on air, such as in a gap between telecasts; fewer than five
                // are shown if the day has fewer.
                telecasts.takeLast(showCount)
            }

            telecastsRecyclerView.isVisible = telecastsToShow.isNotEmpty()
            // Scrolling is left to the outer list, since the nested list is a fixed part of one
            // row.
            telecastsRecyclerView.isNestedScrollingEnabled = false
            guideNotAvailableLayout.isVisible = telecastsToShow.isEmpty()

            // When the list is empty the nested adapter keeps its old items, but its view is
            // hidden.
            if (telecastsToShow.isNotEmpty()) {
                adapter.setItems(telecastsToShow, pm.reminderTypesByTelecastId)
            }
        }

        override fun onItemSelected() {
            itemView.setBackgroundColor(getColorCompat(R.color.overlay))
        }

        override fun onItemClear() {
            itemView.background = itemView.context.getSelectableItemBackgroundDrawable()
        }
    }

    /**
     * Stores per-channel state: isPlaying and the reminders are set by setItems, and the holders
     * read them on each bind.
     */
    internal class ChannelPM(
        val channel: Channel,
        var isPlaying: Boolean,
        var reminderTypesByTelecastId: Map<String, ReminderTypes>
    ) : PresentationModel(1)
}
