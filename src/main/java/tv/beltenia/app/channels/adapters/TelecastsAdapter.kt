/*
 * Builds the rows of a RecyclerView from a list of telecasts: optional date headers between days,
 * one row per telecast and an optional guide button at the end. setItems fills the shared items
 * list, and getItemViewType remaps telecast and header rows to card and overlay types when overlay
 * mode is on. onCreateViewHolder and onBindViewHolder then switch on that remapped type. Each
 * telecast row is styled by comparing its start and end seconds with the server-corrected current
 * time (ended with DVR, airing now, or otherwise) and with playingTimestamp, which decides the
 * playing icon and highlight.
 */
package tv.beltenia.app.channels.adapters

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

import com.google.android.material.card.MaterialCardView

import java.util.GregorianCalendar
import java.util.Locale

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.isSameDate
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.HeaderPM
import tv.beltenia.app.base.items.HeaderViewHolder
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.items.ResourceHeaderPM
import tv.beltenia.app.base.items.StringHeaderPM
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.databinding.ViewTelecastItemBinding
import tv.beltenia.app.reminders.ReminderTypes

/**
 * showGuideButton appends the guide row, isTelecastsAsOverlay picks card and overlay-header
 * layouts, and addDateHeader inserts day headers. isHighlightable is only passed to the list-style
 * rows; card rows ignore it.
 */
class TelecastsAdapter(
    val showGuideButton: Boolean,
    val isTelecastsAsOverlay: Boolean,
    val addDateHeader: Boolean,
    val isHighlightable: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Listeners are handed to the holders at bind time and captured in their click lambdas, so
     * replacing one affects only rows bound afterwards.
     */
    var onTelecastClickListener: ((Telecast) -> Unit)? = null
    var onTelecastLongClickListener: ((View, Telecast) -> Unit)? = null
    var onGuideClickListener: (() -> Unit)? = null
    var onPlayButtonClickListener: ((Telecast) -> Unit)? = null
    /**
     * Position being played, in server-corrected seconds; -1 means unset. setItems fills it only
     * while it is still -1, so later setItems calls do not move it forward.
     */
    var playingTimestamp = -1
    /**
     * Only setItems refills this list and calls notifyDataSetChanged; editing it elsewhere without
     * a notify call leaves the RecyclerView out of step.
     */
    val items: ArrayList<PresentationModel> = arrayListOf()

    /**
     * Rebuilds items in the given order; a null list yields no telecast rows, though the guide
     * button is still added. A telecast whose id is missing from the reminder map gets a null
     * reminderType and shows no reminder icon.
     */
    fun setItems(telecasts: List<Telecast>?, reminderTypesByTelecastId: Map<String, ReminderTypes>) {
        items.clear()
        var lastTelecastDate: GregorianCalendar? = null
        telecasts?.forEach { telecast ->
            if (addDateHeader) {
                // startTime is in seconds; multiplying by 1000L keeps the product in Long
                // milliseconds. GregorianCalendar() uses the device's default time zone.
                val telecastDate = GregorianCalendar().apply { timeInMillis = telecast.startTime * 1000L }
                val previousDate = lastTelecastDate
                // No header is placed before the first telecast, only where the day changes:
                // starts on the 3rd, 3rd and 4th give [T1, T2, header for the 4th, T3].
                if (previousDate != null && !previousDate.isSameDate(telecastDate)) {
                    // The header shows the new day's date, day of month then full month name, in
                    // Formatter date syntax.
                    items.add(StringHeaderPM(DateTime.format("%1\$te %1\$tB", telecast.startTime)))
                }
                lastTelecastDate = telecastDate
            }

            items.add(TelecastPM(telecast, reminderTypesByTelecastId[telecast.id]))

        }
        // The guide button is always the last row, after every telecast and header.
        if (showGuideButton) {
            items.add(ShowGuideButtonPM(TYPE_SHOW_GUIDE_BUTTON))
        }
        if (playingTimestamp == -1) {
            // Same formula as the holders use: device seconds minus the server offset.
            playingTimestamp = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
        }
        notifyDataSetChanged()
    }

    // In overlay mode telecasts are shown as cards and headers use the overlay layout
    override fun getItemViewType(index: Int): Int {
        // Types other than telecast and header pass through unchanged. Because the stored type may
        // be remapped here, creation and binding must switch on this result, not on pm.type.
        return when (val type = items[index].type) {
            TYPE_TELECAST_ITEM -> if (isTelecastsAsOverlay) TYPE_TELECAST_CARD_ITEM else type
            TYPE_HEADER -> if (isTelecastsAsOverlay) TYPE_OVERLAY_HEADER_ITEM else type
            else -> type
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * viewType comes from getItemViewType; an unknown value throws instead of producing an empty
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TELECAST_ITEM -> TelecastVH(inflater, parent)
            TYPE_SHOW_GUIDE_BUTTON -> {
                val view = inflater.inflate(R.layout.view_show_guide, parent, false)
                ShowGuideButtonVH(view)
            }
            TYPE_TELECAST_CARD_ITEM -> TelecastCardVH(inflater, parent)
            TYPE_OVERLAY_HEADER_ITEM -> HeaderOverlayVH(inflater, parent)
            TYPE_HEADER -> HeaderViewHolder(parent, null, null, null)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pm = items[position]
        // The casts rely on each presentation-model class matching the type it reports, e.g. a
        // TYPE_HEADER row must hold a HeaderPM.
        when (getItemViewType(position)) {
            TYPE_HEADER -> (holder as HeaderViewHolder).onBind(position, pm as HeaderPM)
            TYPE_OVERLAY_HEADER_ITEM -> (holder as HeaderOverlayVH).onBind(pm as HeaderPM)
            TYPE_TELECAST_ITEM -> (holder as TelecastVH).onBind(
                pm as TelecastPM,
                playingTimestamp,
                onTelecastClickListener,
                onTelecastLongClickListener,
                onPlayButtonClickListener,
                isHighlightable
            )
            // Card rows get the same listeners and playingTimestamp, but not isHighlightable.
            TYPE_TELECAST_CARD_ITEM -> (holder as TelecastCardVH).onBind(
                pm as TelecastPM,
                playingTimestamp,
                onTelecastClickListener,
                onTelecastLongClickListener,
                onPlayButtonClickListener
            )
            TYPE_SHOW_GUIDE_BUTTON -> {
                (holder as ShowGuideButtonVH).onBind(onGuideClickListener)
            }
        }
    }

    /**
     * reminderType is null when no reminder is set; it is a var, so it can change and take effect
     * on the next bind.
     */
    class TelecastPM(
        val telecast: Telecast,
        var reminderType: ReminderTypes?
    ) : PresentationModel(TYPE_TELECAST_ITEM)

    class TelecastVH(inflater: LayoutInflater, viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.view_telecast_item,
                viewGroup,
                false
            )
        ) {

        val binding: ViewTelecastItemBinding = ViewTelecastItemBinding.bind(itemView)

        /**
         * Drawables are resolved once per holder and reused across every bind of that recycled
         * view.
         */
        val telecastWithDvrDrawable: Drawable? = getDrawableCompat(R.drawable.ic_telecast_with_dvr)
        val telecastPlayingDrawable: Drawable? = getDrawableCompat(R.drawable.ic_telecast_playing)
        val reminderDrawable: Drawable? = getDrawableCompat(R.drawable.ic_alarm_on)

        /**
         * Chooses one of three states from the current time. With start 1000, end 2000: now 1500
         * means airing (green text, progress bar); now 2500 with DVR means black text and the DVR
         * play icon; now 2500 without DVR, or now 500, falls to the gray branch, where a reminder
         * icon can show.
         */
        fun onBind(
            pm: TelecastPM,
            playingTimestamp: Int,
            onTelecastClickListener: ((Telecast) -> Unit)?,
            onTelecastLongClickListener: ((View, Telecast) -> Unit)?,
            onPlayButtonClickListener: ((Telecast) -> Unit)?,
            isHighlightable: Boolean
        ) {
            // Current time corrected by the server time offset
            val currentTimestamp = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
            val telecast = pm.telecast

            // Comparisons are strict: at exactly startTime or exactly endTime the telecast is
            // neither airing nor ended, so it takes the gray branch.
            val afterStartTime = currentTimestamp > telecast.startTime
            val afterEndTime = currentTimestamp > telecast.endTime
            val currentlyPlaying = afterStartTime && currentTimestamp < telecast.endTime
            when {
                afterEndTime && telecast.hasDvr -> {
                    itemView.setOnClickListener {
                        onTelecastClickListener?.invoke(pm.telecast)
                    }
                    itemView.setOnLongClickListener {
                        onTelecastLongClickListener?.invoke(itemView, pm.telecast)
                        true
                    }

                    // Each branch resets visibility, colors and listeners, because a recycled
                    // holder otherwise keeps the previous row's state.
                    binding.reminderImageView.gone()
                    binding.reminderImageView.setOnClickListener(null)
                    binding.playDvrImageView.setOnClickListener {
                        onPlayButtonClickListener?.invoke(pm.telecast)
                    }
                    binding.timeTextView.setTextColor(getColorCompat(R.color.text_black))
                    binding.nameTextView.setTextColor(getColorCompat(R.color.text_black))
                    binding.playDvrImageView.visible()
                    binding.playDvrImageView.setImageDrawable(telecastWithDvrDrawable)

                    binding.progressBar.gone()
                }
                currentlyPlaying -> {
                    itemView.setOnClickListener {
                        onTelecastClickListener?.invoke(pm.telecast)
                    }
                    itemView.setOnLongClickListener {
                        onTelecastLongClickListener?.invoke(itemView, pm.telecast)
                        true
                    }

                    binding.reminderImageView.gone()
                    binding.reminderImageView.setOnClickListener(null)
                    binding.playDvrImageView.setOnClickListener {
                        onPlayButtonClickListener?.invoke(pm.telecast)
                    }
                    binding.timeTextView.setTextColor(getColorCompat(R.color.green_official))
                    binding.nameTextView.setTextColor(getColorCompat(R.color.green_official))
                    binding.playDvrImageView.visible()
                    binding.playDvrImageView.setImageDrawable(telecastWithDvrDrawable)
                    binding.progressBar.visible()
                    // Progress comes from the Telecast model itself, not from currentTimestamp.
                    binding.progressBar.progress = telecast.getProgress()
                }
                else -> {
                    if (pm.reminderType != null) {
                        binding.reminderImageView.setImageDrawable(reminderDrawable)
                        binding.reminderImageView.visible()
                    } else {
                        binding.reminderImageView.gone()
                    }
                    // Tapping the reminder icon runs the long-click callback with the whole row
                    // view.
                    binding.reminderImageView.setOnClickListener {
                        onTelecastLongClickListener?.invoke(itemView, pm.telecast)
                    }
                    itemView.setOnClickListener {
                        onTelecastClickListener?.invoke(pm.telecast)
                    }
                    itemView.setOnLongClickListener {
                        onTelecastLongClickListener?.invoke(itemView, pm.telecast)
                        true
                    }

                    binding.timeTextView.setTextColor(getColorCompat(R.color.text_gray))
                    binding.nameTextView.setTextColor(getColorCompat(R.color.text_gray))
                    binding.playDvrImageView.gone()
                    binding.progressBar.gone()
                }
            }

            // The window is half-open: playingTimestamp equal to startTime counts as playing,
            // equal to endTime does not.
            val currentlyPlayingLive = playingTimestamp >= telecast.startTime && playingTimestamp < telecast.endTime

            // Only the icon changes; in the gray branch playDvrImageView is gone, so the swap is
            // visible only in the first two branches.
            if (currentlyPlayingLive) {
                binding.playDvrImageView.setImageDrawable(telecastPlayingDrawable)
            }

            // The overlay background needs both live playback in this telecast and a highlightable
            // adapter.
            val backgroundColor = if (currentlyPlayingLive && isHighlightable) R.color.overlay else R.color.background

            binding.rootView.setBackgroundColor(getColorCompat(backgroundColor))
            // "%tR" gives the start time as 24-hour hours:minutes.
            binding.timeTextView.text = DateTime.format("%tR", telecast.startTime)
            binding.nameTextView.text = telecast.name
        }
    }

    /**
     * The type is passed in; setItems uses TYPE_SHOW_GUIDE_BUTTON.
     */
    class ShowGuideButtonPM(type: Int) : PresentationModel(type)

    /**
     * The whole row is the button; a null listener leaves taps doing nothing.
     */
    class ShowGuideButtonVH(view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(onGuideClickListener: (() -> Unit)?) {
            itemView.setOnClickListener {
                onGuideClickListener?.invoke()
            }
        }
    }

    class TelecastCardVH(inflater: LayoutInflater, viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_telecast_overlay_item, viewGroup, false)) {
        /**
         * The layout's root view must be a MaterialCardView or this cast throws.
         */
        val itemCardView: MaterialCardView = itemView as MaterialCardView
        val thumbnailImageView: ImageView = itemView.findViewById(R.id.thumbnailImageView)
        val playDvrImageView: ImageView = itemView.findViewById(R.id.playDvrImageView)
        val timeTextView: TextView = itemView.findViewById(R.id.timeTextView)
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        val reminderImageView: ImageView = itemView.findViewById(R.id.reminderImageView)

        val telecastWithDvrDrawable: Drawable? = getDrawableCompat(R.drawable.ic_telecast_with_dvr)
        val telecastPlayingDrawable: Drawable? = getDrawableCompat(R.drawable.ic_telecast_playing)
        val reminderDrawable: Drawable? = getDrawableCompat(R.drawable.ic_alarm_on)

        fun onBind(
            pm: TelecastPM,
            playingTimestamp: Int,
            onTelecastClickListener: ((Telecast) -> Unit)?,
            onTelecastLongClickListener: ((View, Telecast) -> Unit)?,
            onPlayButtonClickListener: ((Telecast) -> Unit)?
        ) {
            // The preview is requested through Coil's singleton loader on every bind; enqueue
            // loads asynchronously into thumbnailImageView.
            val imageLoader: ImageLoader = SingletonImageLoader.get(thumbnailImageView.context)
            val request = ImageRequest.Builder(thumbnailImageView.context)
                .data(pm.telecast.previewUrl)
                .target(thumbnailImageView)
                .build()
            imageLoader.enqueue(request)

            val currentTimestamp = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
            val telecast = pm.telecast
            // Same strict window as the list row: exact start or end times do not count as airing.
            val currentlyPlaying = currentTimestamp > telecast.startTime && currentTimestamp < telecast.endTime

            // Unlike the list row, the card is highlighted whenever playingTimestamp is in the
            // half-open window, with no isHighlightable check.
            itemCardView.setCardBackgroundColor(if (playingTimestamp >= telecast.startTime && playingTimestamp < telecast.endTime) getColorCompat(R.color.overlay) else Color.TRANSPARENT)

            // Airing now takes priority: a telecast that is both airing and being played gets
            // green text, not black.
            val textColor = when {
                currentlyPlaying -> getColorCompat(R.color.green_official)
                playingTimestamp >= telecast.startTime && playingTimestamp < telecast.endTime -> getColorCompat(R.color.text_black)
                else -> getColorCompat(R.color.primary_inverse_text)
            }

            // The icon is chosen even when playDvrImageView ends up hidden below.
            playDvrImageView.setImageDrawable(if (playingTimestamp >= telecast.startTime && playingTimestamp < telecast.endTime) telecastPlayingDrawable else telecastWithDvrDrawable)
            timeTextView.setTextColor(textColor)
            nameTextView.setTextColor(textColor)

            // Reminder handling applies to telecasts without DVR that are not airing, including
            // ones that have already ended. The play icon is made invisible, keeping its space,
            // where the list row uses gone.
            if (!telecast.hasDvr && !currentlyPlaying) {

                if (pm.reminderType != null) {
                    reminderImageView.setImageDrawable(reminderDrawable)
                    reminderImageView.visible()
                } else {
                    reminderImageView.gone()
                }

                reminderImageView.setOnClickListener {
                    onTelecastLongClickListener?.invoke(itemView, pm.telecast)
                }
                playDvrImageView.invisible()
                itemView.setOnClickListener {
                    onTelecastClickListener?.invoke(pm.telecast)
                }
                itemView.setOnLongClickListener {
                    onTelecastLongClickListener?.invoke(itemView, pm.telecast)
                    true
                }
            } else {
                // With DVR or while airing, the reminder icon is hidden and unclickable and the
                // play icon is shown and wired.
                reminderImageView.gone()
                reminderImageView.setOnClickListener(null)
                playDvrImageView.visible()
                playDvrImageView.setOnClickListener {
                    onPlayButtonClickListener?.invoke(pm.telecast)
                }
                itemView.setOnClickListener {
                    onTelecastClickListener?.invoke(pm.telecast)
                }
                itemView.setOnLongClickListener {
                    onTelecastLongClickListener?.invoke(itemView, pm.telecast)
                    true
                }
            }

            timeTextView.text = DateTime.format("%tR", telecast.startTime)
            nameTextView.text = telecast.name
        }
    }

    class HeaderOverlayVH(inflater: LayoutInflater, viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_telecast_overlay_header, viewGroup, false)) {

        /**
         * The header layout's root must be a TextView.
         */
        val titleTextView: TextView = itemView as TextView

        /**
         * String titles are lowercased with the default locale; a null title clears the text.
         * Resource titles are shown as written.
         */
        fun onBind(pm: HeaderPM) {
            when (pm) {
                is StringHeaderPM -> titleTextView.text = pm.title?.lowercase(Locale.getDefault())
                is ResourceHeaderPM -> titleTextView.setText(pm.title)
            }
        }
    }

    /**
     * View-type ids; they must all be distinct, because onCreateViewHolder and onBindViewHolder
     * switch on them.
     */
    companion object {

        private const val TYPE_TELECAST_ITEM = 0
        private const val TYPE_SHOW_GUIDE_BUTTON = 1
        private const val TYPE_OVERLAY_HEADER_ITEM = 2
        private const val TYPE_TELECAST_CARD_ITEM = 3
        private const val TYPE_HEADER = 100
    }
}
