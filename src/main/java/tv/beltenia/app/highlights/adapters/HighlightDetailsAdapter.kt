/*
 * Flattens highlight details and highlight lists into one list of presentation models, where each
 * model's type decides which view holder RecyclerView creates and binds for it. setDetails
 * rebuilds the list with a title, a watch row, a header and match-detail rows. setHighlights
 * either replaces all of that with card rows or appends a header and list rows after it.
 * setPlayingHighlight changes the mutable isPlaying flag on those models and refreshes only the
 * affected rows. showHighlightsAsCard is read only when setHighlights runs, and the listeners only
 * when a row is bound.
 */
package tv.beltenia.app.highlights.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.items.HeaderPM
import tv.beltenia.app.base.items.HeaderViewHolder
import tv.beltenia.app.base.items.MatchDetailPM
import tv.beltenia.app.base.items.MatchDetailViewHolder
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.items.ResourceHeaderPM
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.PicassoContract
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightDetails

class HighlightDetailsAdapter(private val picasso: PicassoContract) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row i on screen is items[i]; the item count, view types and binding all read from this list.
     */
    private val items = mutableListOf<PresentationModel>()

    var onHighlightClickListener: ((Highlight) -> Unit)? = null
    var onWatchClickListener: (() -> Unit)? = null
    /**
     * When true, setHighlights drops the detail rows and shows only card rows.
     */
    var showHighlightsAsCard = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TYPE_TITLE -> TitleVH(inflater, parent)
            TYPE_WATCH -> WatchVH(inflater, parent)
            // The literals 100 and 101 must match the types reported by the header and
            // match-detail models; any unmatched type throws below.
            101 -> MatchDetailViewHolder(parent)
            100 -> HeaderViewHolder(parent)
            TYPE_HIGHLIGHT_CARD -> HighlightCardVH(inflater, parent)
            TYPE_HIGHLIGHT -> HighlightVH(inflater, parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // This when has no else branch, so an unknown type leaves the holder unbound, and a holder
        // or model of the wrong class fails its cast.
        when (item.type) {
            TYPE_TITLE -> (holder as TitleVH).bind(item as TitlePM)
            // The listener is captured at bind time, so replacing onWatchClickListener later only
            // affects rows bound after that.
            TYPE_WATCH -> (holder as WatchVH).bind(onWatchClickListener)
            100 -> (holder as HeaderViewHolder).onBind(position, item as HeaderPM)
            101 -> (holder as MatchDetailViewHolder).onBind(
                position,
                item as MatchDetailPM
            )
            TYPE_HIGHLIGHT_CARD -> (holder as HighlightCardVH)
                .bind(item as HighlightPM, picasso, onHighlightClickListener)
            TYPE_HIGHLIGHT -> (holder as HighlightVH)
                .bind(item as HighlightPM, picasso, onHighlightClickListener)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * Always clears the list first. For example, with no lap name, a referee and an empty place,
     * the result is six rows: title, watch, header, tournament, date and referee.
     */
    fun setDetails(hd: HighlightDetails) {
        items.clear()
        items.add(TitlePM(hd.name))
        items.add(WatchPM())
        items.add(ResourceHeaderPM(R.string.match_details))
        items.add(MatchDetailPM(R.drawable.ic_statistics_tournament, R.string.tournament, hd.event.name))

        if (!hd.broadcast.lapName.isNullOrEmpty())
            items.add(MatchDetailPM(R.drawable.ic_statistics_goal, R.string.lap, hd.broadcast.lapName))

        // The %1$ conversions in the pattern take startTime and %2$ takes endTime, so one date is
        // followed by a start–end time range.
        items.add(
            MatchDetailPM(R.drawable.ic_statistics_calendar,
            R.string.event_date_time,
            DateTime.format("%1\$td %1\$tB %1\$tY, %1\$tR—%2\$tR", hd.broadcast.startTime, hd.broadcast.endTime))
        )

        if (!hd.broadcast.referee.isNullOrEmpty())
            items.add(MatchDetailPM(R.drawable.ic_statistics_referees, R.string.referees, hd.broadcast.referee))

        if (!hd.broadcast.place.isNullOrEmpty())
            items.add(MatchDetailPM(R.drawable.ic_statistics_place, R.string.place, hd.broadcast.place))

        // The whole list was replaced, so a full refresh is used instead of ranged notifications.
        notifyDataSetChanged()
    }

    fun setHighlights(highlights: List<Highlight>) {
        // Card mode discards the detail rows. Even an empty list clears the screen and triggers a
        // full refresh.
        if (showHighlightsAsCard) {
            items.clear()
            highlights.forEach {
                items.add(HighlightPM(it, showAsCard = true))
            }
            notifyDataSetChanged()
        } else {
            // List mode adds nothing for an empty list, not even the header.
            if (highlights.isNullOrEmpty()) {
                return
            }

            // start is the size before the header. With 6 detail rows and 3 highlights, positions
            // 6 to 9 are inserted, a count of 4. Each call appends a new block and leaves any
            // earlier one in place.
            val start = items.size
            items.add(ResourceHeaderPM(R.string.broadcast_highlights))
            highlights.forEach {
                items.add(HighlightPM(it, isPlaying = false, showAsCard = false))
            }

            notifyItemRangeInserted(start, highlights.size + 1 /* header */)
        }
    }

    /**
     * Only the first model flagged as playing and the first model with a matching id are
     * considered. If both are the same row, nothing changes. With the old row at 7 and the new one
     * at 9, both rows flip and are rebound. An unknown id clears the old row and leaves no row
     * playing.
     */
    fun setPlayingHighlight(playingHighlightId: String) {
        val oldIndex = items.indexOfFirst {
            (it as? HighlightPM)?.isPlaying == true
        }

        val newIndex = items.indexOfFirst {
            (it as? HighlightPM)?.highlight?.id == playingHighlightId
        }

        if (newIndex != oldIndex) {
            if (newIndex != -1) {
                (items[newIndex] as HighlightPM).isPlaying = true
                notifyItemChanged(newIndex)
            }

            if (oldIndex != -1) {
                (items[oldIndex] as HighlightPM).isPlaying = false
                notifyItemChanged(oldIndex)
            }
        }
    }

    /**
     * These values must stay distinct from 100 and 101, which are matched as literals in the
     * adapter.
     */
    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_WATCH = 1
        private const val TYPE_HIGHLIGHT = 2
        private const val TYPE_HIGHLIGHT_CARD = 3
    }

    private class TitlePM(val title: String) : PresentationModel(TYPE_TITLE)

    private class WatchPM : PresentationModel(TYPE_WATCH)

    /**
     * The view type is fixed when the model is built. isPlaying is mutable so the playing state
     * can change in place without rebuilding the list.
     */
    private class HighlightPM(
        val highlight: Highlight,
        isPlaying: Boolean = false,
        showAsCard: Boolean
    ) : PresentationModel(if (showAsCard) TYPE_HIGHLIGHT_CARD else TYPE_HIGHLIGHT) {

        var isPlaying: Boolean = isPlaying
    }

    private class TitleVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_highlight_details_title, parent, false)) {

        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)

        fun bind(pm: TitlePM) {
            titleTextView.text = pm.title
        }
    }

    private class WatchVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_highlight_details_watch, parent, false)) {

        fun bind(listener: (() -> Unit)?) {
            // The listener is set again on every bind because recycled holders serve different
            // rows.
            itemView.setOnClickListener {
                listener?.invoke()
            }
        }
    }

    private class HighlightVH(inflater: LayoutInflater, parent: ViewGroup) :
        BaseHighlightVH(inflater, parent, R.layout.view_highlight_details_item) {

        /**
         * The background from the inflated layout is captured once, so it can be restored after
         * the playing color replaces it.
         */
        private val defaultBgDrawable = itemView.background
        private val selectedBgColor = getColorCompat(R.color.overlay)

        override fun setupPlayingState(pm: HighlightPM) {
            if (pm.isPlaying) {
                // The playing row stops taking clicks, so tapping the highlight already playing
                // does nothing.
                itemView.isClickable = false
                itemView.setBackgroundColor(selectedBgColor)
            } else {
                itemView.isClickable = true
                itemView.background = defaultBgDrawable
            }
        }
    }

    private class HighlightCardVH(inflater: LayoutInflater, parent: ViewGroup) :
        BaseHighlightVH(inflater, parent, R.layout.view_highlight_overlay_item) {

        private val greenBacklightColor = getColorCompat(R.color.green_official)

        override fun setupPlayingState(pm: HighlightPM) {
            // The cast requires the root of the card layout to be a MaterialCardView.
            itemView.isClickable = !pm.isPlaying
            (itemView as MaterialCardView).setCardBackgroundColor(
                if (pm.isPlaying) greenBacklightColor else Color.TRANSPARENT
            )
        }
    }

    /**
     * Looks up the child views once per holder. bind fills them and then hands the playing-state
     * styling to the subclass.
     */
    private abstract class BaseHighlightVH(inflater: LayoutInflater, parent: ViewGroup, @LayoutRes resId: Int) :
        RecyclerView.ViewHolder(inflater.inflate(resId, parent, false)) {

        private val thumbnailImageView: ImageView = itemView.findViewById(R.id.thumbnailImageView)
        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val durationTextView: TextView = itemView.findViewById(R.id.durationTextView)

        fun bind(pm: HighlightPM, picasso: PicassoContract, listener: ((Highlight) -> Unit)?) {
            picasso.display(thumbnailImageView, pm.highlight.thumbnail, false)

            itemView.setOnClickListener {
                listener?.invoke(pm.highlight)
            }

            titleTextView.text = pm.highlight.name
            durationTextView.text = DateTime.secondsToMMSS(pm.highlight.duration)

            // This must run after setOnClickListener, which makes the view clickable. Running it
            // earlier would let the click listener undo the non-clickable state of a playing row.
            setupPlayingState(pm)
        }

        protected abstract fun setupPlayingState(pm: HighlightPM)
    }
}
