/*
 * Turns a highlight's details into a flat list of presentation models and renders them in a
 * RecyclerView. The same class also has a card mode, where it renders one highlight card per
 * highlight, and HighlightsRowVH nests such an instance as a horizontal list. Callers store inputs
 * through the properties, setters or update, and rebuildItems turns them into items.
 * getItemViewType passes each model's type to onCreateViewHolder, and onBindViewHolder casts the
 * holder to match its model. showHighlightsAsCard must be set before rebuildItems runs, because it
 * chooses which branch builds the list; setPlayingHighlight then patches the built items in place.
 */
package tv.beltenia.app.sport.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.dpToPx
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.HeaderPM
import tv.beltenia.app.base.items.HeaderViewHolder
import tv.beltenia.app.base.items.MatchDetailPM
import tv.beltenia.app.base.items.MatchDetailViewHolder
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.items.ResourceHeaderPM
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.sport.models.formatInformation
import tv.beltenia.app.sport.utils.formatSportBroadcastRelativeTime
import tv.beltenia.app.sport.utils.formatSportHighlightTitle
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.sport.utils.loadSportImageOrPlaceholder
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.sport.utils.sortedByMatchMinute

/**
 * isScoreShown is a function rather than a value, so each bind of a broadcasts row reads its
 * current result.
 */
class HighlightDetailsAdapter(
    private val context: Context,
   private val isScoreShown: () -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used by the nested card adapter in HighlightsRowVH, where scores are never shown.
     */
    constructor(context: Context) : this(context, { false })

    /**
     * Source of every non-card section; while null, rebuildItems leaves the non-card list empty.
     */
    var details: HighlightDetails? = null
    /**
     * Card mode only: copied into each HighlightPM and later handed to the long-click listener.
     */
    var cardBroadcastId: String? = null

    /**
     * In card mode it supplies member logos and names; otherwise it supplies the information row,
     * the fallback image and the future and past broadcast rows.
     */
    var broadcastDetails: BroadcastDetails? = null
    /**
     * Read only in card mode, where it is copied into each HighlightPM to pick a white or
     * text_black title colour.
     */
    var usePlayerColors: Boolean = false

    /**
     * setHighlights and update store a copy sorted by match minute; assigning the property
     * directly keeps the given order.
     */
    var highlights: List<Highlight> = emptyList()

    /**
     * Compared with highlight.id to mark the card being watched.
     */
    var playingHighlightId: String? = null

    /**
     * Chooses the branch in rebuildItems, so it must be set before that call.
     */
    var showHighlightsAsCard: Boolean = false

    var onHighlightClickListener: ((Highlight) -> Unit)? = null
    var onHighlightLongClickListener: ((view: View, highlight: Highlight, broadcastId: String?) -> Unit)? = null
    var onBroadcastClickListener: ((Broadcast) -> Unit)? = null
    var onBroadcastLongClickListener: ((view: View, broadcast: Broadcast) -> Unit)? = null
    /**
     * Flat model list whose indices are the adapter positions; rebuilt by rebuildItems and patched
     * by setPlayingHighlight.
     */
    private val items = ArrayList<PresentationModel>()

    /**
     * View type 3, a card in card mode. isPlaying is mutable so setPlayingHighlight can flip it
     * without rebuilding the list.
     */
    class HighlightPM(
        val highlight: Highlight,
        val broadcastId: String?,
        val memberLogos: ArrayList<String?>,
        val memberNames: ArrayList<String?>,
        var isPlaying: Boolean,
        val usePlayerColors: Boolean
    ) : PresentationModel(3)

    /**
     * View type 2. It is immutable, so setPlayingHighlight swaps in a copy that carries the new
     * id.
     */
    class HighlightsRowPM(
        val highlights: List<Highlight>,
        val broadcastId: String,
        val broadcastDetails: BroadcastDetails?,
        val playingHighlightId: String?
    ) : PresentationModel(2)

    /**
     * View type 1, one horizontal row of broadcasts under its header.
     */
    class BroadcastsRowPM(
        val broadcasts: List<Broadcast>,
        val fallbackCardSmallImage: String?
    ) : PresentationModel(1)

    /**
     * View type 0, the screen title taken from the details name.
     */
    class TitlePM(val title: String) : PresentationModel(0)

    /**
     * Example in card mode: cards A, B, C with B playing and C requested gives oldIndex 1 and
     * newIndex 2. C is set true, B false, and both positions are refreshed. When the id is already
     * playing, both indices match and nothing changes. An unknown id gives newIndex -1, so only
     * the old card is cleared.
     */
    fun setPlayingHighlight(playingHighlightId: String) {
        this.playingHighlightId = playingHighlightId
        if (showHighlightsAsCard) {
            val oldIndex = items.indexOfFirst { it is HighlightPM && it.isPlaying }
            val newIndex = items.indexOfFirst { it is HighlightPM && it.highlight.id == playingHighlightId }
            if (oldIndex != newIndex) {
                if (newIndex != -1) {
                    (items[newIndex] as HighlightPM).isPlaying = true
                    notifyItemChanged(newIndex)
                }
                if (oldIndex != -1) {
                    (items[oldIndex] as HighlightPM).isPlaying = false
                    notifyItemChanged(oldIndex)
                }
            }
        } else {
            // Outside card mode only the nested row is refreshed; rebinding it rebuilds the nested
            // card adapter with the new id.
            val index = items.indexOfFirst { it is HighlightsRowPM }
            if (index != -1) {
                val row = items[index] as HighlightsRowPM
                items[index] = HighlightsRowPM(row.highlights, row.broadcastId, row.broadcastDetails, playingHighlightId)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The highlights property's setter already has the JVM signature setHighlights(List), so this
     * function needs another JVM name.
     */
    @JvmName("updateHighlights")
    fun setHighlights(highlights: List<Highlight>) {
        this.highlights = highlights.sortedByMatchMinute()
        rebuildItems()
    }

    /**
     * The nullable property setter erases to the same JVM signature as this function, hence the
     * rename.
     */
    @JvmName("updateBroadcastDetails")
    fun setBroadcastDetails(broadcastDetails: BroadcastDetails) {
        this.broadcastDetails = broadcastDetails
        rebuildItems()
    }

    /**
     * Card mode input of a highlights row: the cards of one broadcast.
     */
    fun update(highlights: List<Highlight>, broadcastId: String, broadcastDetails: BroadcastDetails?) {
        this.highlights = highlights.sortedByMatchMinute()
        cardBroadcastId = broadcastId
        this.broadcastDetails = broadcastDetails
        rebuildItems()
    }

    /**
     * Every call clears and refills the whole list, so a full data-set notification is used.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun rebuildItems() {
        items.clear()
        if (showHighlightsAsCard) {
            // Each card gets fresh logo and name lists from broadcastDetails; with no details both
            // lists are empty, and the logo layout is hidden at bind.
            for (highlight in highlights) {
                val broadcastId = cardBroadcastId
                items.add(
                    HighlightPM(
                        highlight = highlight,
                        broadcastId = broadcastId,
                        memberLogos = ArrayList(broadcastDetails?.members.orEmpty().map { it.logo }),
                        memberNames = ArrayList(broadcastDetails?.members.orEmpty().map { it.name }),
                        isPlaying = highlight.id == playingHighlightId,
                        usePlayerColors = usePlayerColors
                    )
                )
            }
            // notifyDataSetChanged returns Unit, so this also ends the method before any non-card
            // section is built.
            return notifyDataSetChanged()
        }

        val details = details ?: return
        // Section order: title, match details header, tournament, lap, date, referee, place,
        // information, highlights, then nearest and past broadcasts.
        items.add(TitlePM(details.name))
        items.add(ResourceHeaderPM(R.string.match_details))

        items.add(
            MatchDetailPM(
                iconRes = R.drawable.ic_statistics_tournament,
                titleRes = R.string.tournament,
                summary = formatSportTitle(details.event.name)
            )
        )

        // A null or empty lap name adds no row; referee and place below follow the same rule.
        details.broadcast.lapName?.let {
            if (it.isNotEmpty()) {
                items.add(
                    MatchDetailPM(
                        iconRes = R.drawable.ic_statistics_goal,
                        titleRes = R.string.lap,
                        summary = it
                    )
                )
            }
        }

        // In Formatter syntax %1$tR is the start and %2$tR the end as 24-hour hours:minutes, so
        // 18:30 to 20:15 gives "18:30—20:15".
        val time = DateTime.format("%1\$tR—%2\$tR", details.broadcast.startTime, details.broadcast.endTime)
        // Adds the start's two-digit day, full month name and four-digit year in front of the same
        // time range.
        val dateTime = DateTime.format(
            "%1\$td %1\$tB %1\$tY, %1\$tR—%2\$tR",
            details.broadcast.startTime, details.broadcast.endTime)
        // Both strings and the start time go to formatSportBroadcastRelativeTime, whose result
        // becomes the row's summary.
        val date = formatSportBroadcastRelativeTime(
            context,
            time,
            dateTime,
            details.broadcast.startTime
        )


        items.add(
            MatchDetailPM(
                iconRes = R.drawable.ic_statistics_calendar,
                titleRes = R.string.event_date_time,
                summary = date
            )
        )

        details.broadcast.referee?.let {
            if (it.isNotEmpty()) {
                items.add(
                    MatchDetailPM(
                        iconRes = R.drawable.ic_statistics_referees,
                        titleRes = R.string.referees,
                        summary = it
                    )
                )
            }
        }

        details.broadcast.place?.let {
            if (it.isNotEmpty()) {
                items.add(
                    MatchDetailPM(
                        iconRes = R.drawable.ic_statistics_place,
                        titleRes = R.string.place,
                        summary = it
                    )
                )
            }
        }

        // The information row is added only when formatInformation returns a non-null string.
        broadcastDetails?.formatInformation()?.let {
            items.add(
                MatchDetailPM(
                    iconRes = R.drawable.ic_statistics_information,
                    titleRes = R.string.broadcast_information,
                    summary = it
                )
            )
        }

        // Header and row are added together, and only for a non-empty list. The row carries the
        // details broadcast id, not cardBroadcastId.
        if (highlights.isNotEmpty()) {
            items.add(ResourceHeaderPM(R.string.other_highlights))
            items.add(
                HighlightsRowPM(highlights, details.broadcast.id, broadcastDetails, playingHighlightId)
            )
        }

        broadcastDetails?.let {
            // The broadcast's own small card image is used first, then the event's, otherwise
            // null.
            val fallbackImage = it.images?.cardSmall
                ?: it.event.images?.cardSmall

            // Future broadcasts go soonest first and past ones latest first.
            addBroadcastsRow(
                titleRes = R.string.nearest_broadcasts,
                fallbackCardSmallImage = fallbackImage,
                ascending = true,
                broadcasts = it.futures
            )

            addBroadcastsRow(
                titleRes = R.string.past_broadcasts,
                fallbackCardSmallImage = fallbackImage,
                ascending = false,
                broadcasts = it.past
            )
        }

        notifyDataSetChanged()
    }

    /**
     * Sorts a copy and adds the header and the row as a pair. An empty list adds neither, so no
     * header is left without content.
     */
    private fun addBroadcastsRow(
        @StringRes titleRes: Int,
        fallbackCardSmallImage: String?,
        ascending: Boolean,
        broadcasts: List<Broadcast>
    ) {
        val sortedBroadcasts = if (ascending) {
            broadcasts.sortedBy { it.startTime }
        } else {
            broadcasts.sortedByDescending { it.startTime }
        }
        if (sortedBroadcasts.isEmpty()) return

        items.add(ResourceHeaderPM(titleRes))
        items.add(BroadcastsRowPM(sortedBroadcasts, fallbackCardSmallImage))
    }

    override fun getItemCount(): Int = items.size
    /**
     * The view type is the number each presentation model was built with.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Codes 0 to 3 are this class's own models, and 100 and 101 map to the shared header and
        // match-detail holders. Any other code throws.
        return when (viewType) {
            0 -> TitleVH(inflater, parent)
            // Method references are passed instead of the listener fields, so listeners assigned
            // after this holder was created are still called.
            1 -> BroadcastsRowVH(
                parent = parent,
                isScoreShown = isScoreShown,
                onBroadcastClickListener = ::openBroadcast,
                onBroadcastLongClickListener = ::openBroadcastLongClick
            )
            2 -> HighlightsRowVH(parent)
            3 -> HighlightCardVH(inflater, parent)
            100 -> HeaderViewHolder(
                parent,
                colorRes = R.color.text_black,
                textSizeRes = R.dimen.sport_details_header_text_size,
                marginHorizontal = parent.resources.getDimensionPixelSize(R.dimen.sport_details_content_margin)
            )
            101 -> MatchDetailViewHolder(parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the view type of the model at this position having created the
        // matching holder. Highlight listeners are passed on every bind, so their current values
        // are used.
        when (val item = items[position]) {
            is TitlePM -> (holder as TitleVH).onBind(item)
            is HeaderPM -> (holder as HeaderViewHolder).onBind(position, item)
            is MatchDetailPM -> (holder as MatchDetailViewHolder).onBind(position, item)
            is HighlightsRowPM -> (holder as HighlightsRowVH).onBind(
                item,
                onHighlightClickListener,
                onHighlightLongClickListener
            )
            is BroadcastsRowPM -> (holder as BroadcastsRowVH).onBind(item)
            is HighlightPM -> (holder as HighlightCardVH).onBind(
                item,
                onHighlightClickListener,
                onHighlightLongClickListener
            )
        }
    }

    private fun openBroadcast(broadcast: Broadcast) {
        onBroadcastClickListener?.invoke(broadcast)
    }

    private fun openBroadcastLongClick(view: View, broadcast: Broadcast) {
        onBroadcastLongClickListener?.invoke(view, broadcast)
    }

    class TitleVH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.view_highlight_details_title, parent, false)
    ) {

        private val titleTextView = itemView.findViewById<TextView>(R.id.titleTextView)

        fun onBind(pm: TitlePM) {
            titleTextView.text = pm.title
        }
    }

    /**
     * Hosts a nested adapter of this same class in card mode. The inflated root is cast to
     * RecyclerView, so the layout's root must be one.
     */
    class HighlightsRowVH(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_sport_details_broadcasts, parent, false)
    ) {

        /**
         * The one-argument constructor is used, so the nested cards never show scores.
         */
        private val highlightsAdapter = HighlightDetailsAdapter(
            context = parent.context
        ).apply {
            showHighlightsAsCard = true
        }

        init {
            (itemView as RecyclerView).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Spacing of 12 dp, converted to pixels for the current display.
                addItemDecoration(SpaceDecoration(itemView.context.dpToPx(12), 0, false))
                adapter = highlightsAdapter
            }
        }

        /**
         * Copies the row's state into the nested adapter and rebuilds it. usePlayerColors is not
         * passed on, so nested cards keep false and use the text_black title colour.
         */
        fun onBind(
            item: HighlightsRowPM,
            onHighlightClickListener: ((Highlight) -> Unit)?,
            onHighlightLongClickListener: ((View, Highlight, String?) -> Unit)?
        ) {
            highlightsAdapter.apply {
                this.onHighlightClickListener = onHighlightClickListener
                this.onHighlightLongClickListener = onHighlightLongClickListener

                showHighlightsAsCard = true
                // Assigning the property skips the setter's sorting, so the list is sorted here.
                highlights = item.highlights.sortedByMatchMinute()
                cardBroadcastId = item.broadcastId
                broadcastDetails = item.broadcastDetails
                playingHighlightId = item.playingHighlightId
                rebuildItems()
            }
        }
    }

    /**
     * Broadcast listeners are fixed when the holder is created and reach the outer adapter through
     * its method references.
     */
    class BroadcastsRowVH(
        parent: ViewGroup,
        private val isScoreShown: () -> Boolean,
        onBroadcastClickListener: (Broadcast) -> Unit,
        onBroadcastLongClickListener: (View, Broadcast) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_sport_details_broadcasts, parent, false)
    ) {

        private val broadcastsAdapter = SportDetailsBroadcastsAdapter(
            onBroadcastClickListener = onBroadcastClickListener,
            onBroadcastLongClickListener = onBroadcastLongClickListener
        )

        init {
            (itemView as RecyclerView).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(SpaceDecoration(itemView.context.dpToPx(12), 0, false))
                adapter = broadcastsAdapter
            }
        }

        /**
         * isScoreShown is called at each bind, so the nested cards follow its current result.
         */
        fun onBind(item: BroadcastsRowPM) {
            broadcastsAdapter.setBroadcasts(
                fallbackCardSmallImage = item.fallbackCardSmallImage,
                broadcasts = item.broadcasts,
                isScoreShown = isScoreShown()
            )
            // refresh all cards of the nested list
            broadcastsAdapter.notifyItemRangeChanged(
                0, broadcastsAdapter.itemCount
            )
        }
    }

    /**
     * Card for one highlight. Its two title colours are resolved once per holder and reused on
     * every bind.
     */
    class HighlightCardVH(inflater: LayoutInflater, parent: ViewGroup) : BaseHighlightVH(inflater, parent) {

        private val playerTextColor = getColorCompat(R.color.white)
        private val primaryTextColor = getColorCompat(R.color.text_black)

        fun onBind(
            pm: HighlightPM,
            onHighlightClickListener: ((Highlight) -> Unit)?,
            onHighlightLongClickListener: ((View, Highlight, String?) -> Unit)?
        ) {
            val highlight = pm.highlight
            val broadcastId = pm.broadcastId
            val memberLogos = pm.memberLogos
            val memberNames = pm.memberNames
            val onClick = onHighlightClickListener
            val onLongClick = onHighlightLongClickListener
            val titleTextView = titleTextView
            itemView.updateSportHighlightCardWidth(false)
            backgroundImageView?.gone()
            backgroundOverlayView?.visible()
            broadcastNameTextView?.gone()
            // The logo layout is shown only when the list has at least two entries, even if some
            // are null. A missing name becomes an empty string.
            val firstTwoLogos = memberLogos.take(2)
            membersLogoLayout?.setVisible(firstTwoLogos.size >= 2)
            member1LogoImageView?.let { it.loadSportTeamLogo(firstTwoLogos.getOrNull(0)) }
            member2LogoImageView?.let { it.loadSportTeamLogo(firstTwoLogos.getOrNull(1)) }
            member1NameTextView?.text = memberNames.getOrNull(0).orEmpty()
            member2NameTextView?.text = memberNames.getOrNull(1).orEmpty()

            thumbnailImageView.loadSportImageOrPlaceholder(highlight.thumbnail)

            // The click handlers capture this bind's highlight and listeners; a rebind replaces
            // them.
            itemView.setOnClickListener {
                onClick?.invoke(highlight)
            }
            // Returning true consumes the long press only when a listener is set.
            itemView.setOnLongClickListener {
                onLongClick?.invoke(it, highlight, broadcastId)
                onLongClick != null
            }

            titleTextView.text = formatSportHighlightTitle(highlight.name, null)
            durationTextView.gone()
            isWatchingLayout?.setVisible(pm.isPlaying)
            // Setting a click listener makes the view clickable, so this line must come after it
            // for a playing card to ignore taps. Long press is left untouched.
            itemView.isClickable = !pm.isPlaying
            val usePlayerColors = pm.usePlayerColors
            titleTextView.setTextColor(if (usePlayerColors) playerTextColor else primaryTextColor)
        }
    }

    /**
     * Looks up the card's views once per holder. Thumbnail, title and duration are used without
     * null checks, so the layout must contain them; the other views are nullable and accessed with
     * ?.
     */
    abstract class BaseHighlightVH(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.view_highlight_item, parent, false)
    ) {

        protected val thumbnailImageView = itemView.findViewById<ImageView>(R.id.thumbnailImageView)
        protected val titleTextView = itemView.findViewById<TextView>(R.id.titleTextView)
        protected val durationTextView = itemView.findViewById<TextView>(R.id.durationTextView)
        protected val backgroundImageView: ImageView? = itemView.findViewById(R.id.backgroundImageView)
        protected val backgroundOverlayView: View? = itemView.findViewById(R.id.backgroundOverlayView)
        protected val isWatchingLayout: View? = itemView.findViewById(R.id.isWatchingLayout)
        protected val broadcastNameTextView: TextView? = itemView.findViewById(R.id.broadcastNameTextView)
        protected val membersLogoLayout: View? = itemView.findViewById(R.id.membersLogoLayout)
        protected val member1LogoImageView: ImageView? = itemView.findViewById(R.id.member1LogoImageView)
        protected val member2LogoImageView: ImageView? = itemView.findViewById(R.id.member2LogoImageView)
        protected val member1NameTextView: TextView? = itemView.findViewById(R.id.member1NameTextView)
        protected val member2NameTextView: TextView? = itemView.findViewById(R.id.member2NameTextView)
    }
}
