/*
 * Turns one broadcast's details, its highlights and its related broadcasts into a single flat list
 * of rows for a RecyclerView. setDetails and setBroadcastHighlights store their input in fields
 * and call setItems. setItems rebuilds the whole row list from those fields, the two reveal flags
 * and the score preference, then hands the list to the base class, where the AsyncListDiffer
 * compares it with the current list. getItemViewType maps each row class to a view-type constant,
 * and onCreateViewHolder maps that constant to a holder. Highlights and related broadcasts each
 * get one row that holds its own horizontal RecyclerView. The hint row's button calls back into
 * this adapter, which sets a flag and rebuilds the list.
 */
package tv.beltenia.app.sport.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.adapters.BaseDiffAdapter
import tv.beltenia.app.base.adapters.BaseItem
import tv.beltenia.app.base.adapters.BaseViewHolder
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.HeaderPM
import tv.beltenia.app.base.items.HeaderViewHolder
import tv.beltenia.app.base.items.MatchDetailPM
import tv.beltenia.app.base.items.MatchDetailViewHolder
import tv.beltenia.app.base.items.ResourceHeaderPM
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.databinding.ViewBroadcastDetailsHintBinding
import tv.beltenia.app.databinding.ViewBroadcastDetailsReviewBinding
import tv.beltenia.app.databinding.ViewBroadcastDetailsTeamsBinding
import tv.beltenia.app.player.models.HighlightPlaybackItem
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.sport.models.Action
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.formatInformation
import tv.beltenia.app.sport.models.resolveSport
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.sport.utils.sortedByMatchMinute
import tv.beltenia.app.sport.views.BroadcastNotificationView

/**
 * VIEW_TYPE_ACTION and VIEW_TYPE_HIGHLIGHTS also serve as the contentType of HiddenItemHintItem,
 * and showHiddenContent reads them back, so these values must stay distinct.
 */
private const val VIEW_TYPE_TEAMS = 0
private const val VIEW_TYPE_REVIEW_HEADER = 1
private const val VIEW_TYPE_ACTION = 2
private const val VIEW_TYPE_ACTION_RTL = 3
private const val VIEW_TYPE_HIDDEN_HINT = 4
private const val VIEW_TYPE_HIGHLIGHTS = 5
private const val VIEW_TYPE_BROADCASTS = 6
private const val VIEW_TYPE_HEADER = 100
private const val VIEW_TYPE_MATCH_DETAIL = 101

/**
 * showMatchDetails decides whether the whole details block (header, match information, actions) is
 * built. showBroadcastHeader decides only the teams or review row at its top.
 */
class BroadcastDetailsAdapter(
    private val preferences: PreferencesContract,
    private val onHighlightClickListener: (Highlight) -> Unit,
    private val onHighlightLongClickListener: (view: View, highlight: Highlight, playingHighlightId: String?) -> Unit,
    private val onBroadcastClickListener: (Broadcast) -> Unit,
    private val onBroadcastLongClickListener: (view: View, broadcast: Broadcast) -> Unit,
    private val showBroadcastHeader: Boolean = true,
    private val showMatchDetails: Boolean = true,
) : BaseDiffAdapter<BaseItem>() {

    /**
     * Equality of this data class covers the whole details object and the score flag. Because
     * areItemsTheSame falls back to ==, any change in these is treated as a different item, not as
     * a changed one.
     */
    data class TeamsItem(val broadcastId: String, val broadcastDetails: BroadcastDetails, val isScoreShown: Boolean) : BaseItem
    class TeamsViewHolder(parent: ViewGroup)
        : BaseViewHolder<BaseItem>(parent, R.layout.view_broadcast_details_teams) {

        private val binding = ViewBroadcastDetailsTeamsBinding.bind(itemView)

        override fun onBind(position: Int, item: BaseItem) {
            require(item is TeamsItem)

            // setItems creates a TeamsItem only when members has more than one entry, so indexes 0
            // and 1 exist. Index 0 is shown as team 1 and index 1 as team 2.
            val members = item.broadcastDetails.members!!
            val homeMember = members[0]
            val awayMember = members[1]

            with(binding) {
                team1TextView.text = homeMember.name
                team2TextView.text = awayMember.name

                if (item.isScoreShown) {
                    scoreTextView.visible()
                    // The score is shown as home, colon, away, for example 2 and 1 become "2:1".
                    scoreTextView.text = "${homeMember.score}:${awayMember.score}"
                } else {
                    scoreTextView.gone()
                }

                notificationView.gone()
            }
        }
    }

    data class ReviewHeaderItem(val broadcastId: String, val broadcastDetails: BroadcastDetails) : BaseItem
    class ReviewHeaderViewHolder(parent: ViewGroup)
        : BaseViewHolder<BaseItem>(parent, R.layout.view_broadcast_details_review) {

        private val binding = ViewBroadcastDetailsReviewBinding.bind(itemView)

        override fun onBind(position: Int, item: BaseItem) {
            require(item is ReviewHeaderItem)

            with(binding) {
                reviewNameTextView.text = item.broadcastDetails.name
                notificationView.gone()
            }
        }
    }

    /**
     * type holds VIEW_TYPE_ACTION or VIEW_TYPE_ACTION_RTL, and getItemViewType returns it
     * unchanged, so setItems chooses the layout.
     */
    data class ActionItem(val type: Int, val action: Action) : BaseItem
    open class BaseActionViewHolder(parent: ViewGroup, @LayoutRes layoutRes: Int) : BaseViewHolder<BaseItem>(parent, layoutRes) {

        /**
         * Views are looked up by id, not through a binding class, so both action layouts must
         * contain these five ids.
         */
        val minuteTextView: TextView = itemView.findViewById(R.id.minuteTextView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val typeTextView: TextView = itemView.findViewById(R.id.typeTextView)
        val line1TextView: TextView = itemView.findViewById(R.id.line1TextView)
        val line2TextView: TextView = itemView.findViewById(R.id.line2TextView)

        override fun onBind(position: Int, item: BaseItem) {
            require(item is ActionItem)

            val line2TextView = line2TextView
            // Holders are recycled, so the second line is made visible again before the goal or
            // card branch may hide it.
            line2TextView.visible()

            with(item.action) {
                minuteTextView.text = "${minute}'"
                when(type) {
                    "goal" -> {
                        imageView.setImageResource(R.drawable.ic_statistics_goal)
                        typeTextView.setText(R.string.goal)
                        line1TextView.text = player
                        if (assist.isNullOrEmpty()) {
                            line2TextView.gone()
                        } else {
                            line2TextView.text = assist
                        }
                    }
                    "card" -> {
                        line1TextView.text = player
                        line2TextView.gone()
                        if (cardType == "yellow") {
                            imageView.setImageResource(R.drawable.ic_yellow_card)
                            typeTextView.setText(R.string.yellow_card)
                        } else if (cardType == "red") {
                            imageView.setImageResource(R.drawable.ic_red_card)
                            typeTextView.setText(R.string.red_card)
                        }
                    }
                    "replace" -> {
                        imageView.setImageResource(R.drawable.ic_player_replace)
                        typeTextView.setText(R.string.replace)
                        line1TextView.text = "\u2192 $player"
                        line2TextView.text = "\u2190 $player2"
                    }
                }
            }
        }
    }

    /**
     * ActionViewHolder and ActionRtlViewHolder differ only by the layout that onCreateViewHolder
     * passes in.
     */
    class ActionViewHolder(parent: ViewGroup, layoutRes: Int) : BaseActionViewHolder(parent, layoutRes)

    class ActionRtlViewHolder(parent: ViewGroup, layoutRes: Int) : BaseActionViewHolder(parent, layoutRes)

    /**
     * contentType names the section the button reveals, and text and buttonText are string
     * resource ids.
     */
    data class HiddenItemHintItem(val contentType: Int, @StringRes val text: Int, @StringRes val buttonText: Int) : BaseItem
    class HiddenItemHintViewHolder(
        parent: ViewGroup,
        internal val onShowClickListener: (contentType: Int) -> Unit
    ) : BaseViewHolder<BaseItem>(parent, R.layout.view_broadcast_details_hint) {

        private val binding = ViewBroadcastDetailsHintBinding.bind(itemView)

        override fun onBind(position: Int, item: BaseItem) {
            require(item is HiddenItemHintItem)

            with(binding) {
                // The listener is set on every bind, so it always carries the contentType of the
                // item now bound.
                showButton.setOnClickListener { onShowClickListener.invoke(item.contentType) }
                textView.setText(item.text)
                showButton.setText(item.buttonText)
            }
        }
    }

    data class HighlightsRowItem(
        val highlights: List<Highlight>,
        val broadcastId: String,
        val broadcastDetails: BroadcastDetails?,
    ) : BaseItem

    /**
     * Uses the same layout as the broadcasts row, and its root view is cast to a RecyclerView in
     * init.
     */
    class HighlightsRowViewHolder(
        parent: ViewGroup,
        private val onHighlightClickListener: ((Highlight) -> Unit),
        private val onHighlightLongClickListener: (view: View, highlight: Highlight, playingHighlightId: String?) -> Unit,
    ) : BaseViewHolder<BaseItem>(parent, R.layout.view_sport_details_broadcasts) {

        /**
         * Each holder owns one nested adapter, which lasts while the holder is reused for other
         * rows.
         */
        private val highlightsAdapter = HighlightDetailsAdapter(parent.context).apply {
            showHighlightsAsCard = true
        }

        init {
            with(itemView as RecyclerView) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // 12dp spacing between cards
                addItemDecoration(SpaceDecoration((12 * itemView.context.resources.displayMetrics.density).toInt(), 0, false))
                adapter = highlightsAdapter
            }
        }

        override fun onBind(position: Int, item: BaseItem) {
            require(item is HighlightsRowItem)

            // The listeners are assigned again before each update, so the nested adapter uses the
            // callbacks of the current holder.
            highlightsAdapter.onHighlightClickListener = onHighlightClickListener
            highlightsAdapter.onHighlightLongClickListener = onHighlightLongClickListener
            highlightsAdapter.update(
                highlights = item.highlights,
                broadcastId = item.broadcastId,
                broadcastDetails = item.broadcastDetails
            )
        }
    }

    data class BroadcastsRowItem(
        @StringRes val title: Int,
        val broadcasts: List<Broadcast>,
        val isScoreShown: Boolean,
        val fallbackCardSmallImage: String?,
    ) : BaseItem

    class BroadcastsRowViewHolder(
        parent: ViewGroup,
        private val onBroadcastClickListener: ((Broadcast) -> Unit),
        private val onBroadcastLongClickListener: (view: View, broadcast: Broadcast) -> Unit,
    ) : BaseViewHolder<BaseItem>(parent, R.layout.view_sport_details_broadcasts) {

        private val broadcastsAdapter = SportDetailsBroadcastsAdapter(onBroadcastClickListener, onBroadcastLongClickListener)
        init {
            with(itemView as RecyclerView) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // 12dp spacing between cards
                addItemDecoration(SpaceDecoration((12 * itemView.context.resources.displayMetrics.density).toInt(), 0, false))
                adapter = broadcastsAdapter
            }
        }

        override fun onBind(position: Int, item: BaseItem) {
            require(item is BroadcastsRowItem)
            broadcastsAdapter.setBroadcasts(item.fallbackCardSmallImage, item.broadcasts, item.isScoreShown)
            // Every card in the nested list is marked changed after the new data is set, for
            // example positions 0 to 4 for five broadcasts.
            broadcastsAdapter.notifyItemRangeChanged(0, broadcastsAdapter.itemCount)
        }
    }


    /**
     * These fields are the input to setItems. They are written by setDetails and
     * setBroadcastHighlights, and changing them directly has no effect until setItems runs.
     */
    var broadcastDetails: BroadcastDetails? = null
    var broadcastHighlights: List<Highlight>? = null
    /**
     * In the shown code, showHiddenContent only sets these flags to true, and nothing sets them
     * back to false.
     */
    internal var isHighlightsShown = false
    internal var isActionsShown = false

    override fun getDiffer() = differ

    @JvmField val differ: AsyncListDiffer<BaseItem> = AsyncListDiffer(this, object : DiffUtil.ItemCallback<BaseItem>() {

        // Highlight and Broadcast values are matched by id. All other rows must be fully equal to
        // count as the same item, so a changed row is removed and inserted again.
        override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
            val old: Any = oldItem
            val new: Any = newItem
            return if (old is Highlight && new is Highlight) {
                old.id == new.id
            } else if (old is Broadcast && new is Broadcast) {
                old.id == new.id
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
            return oldItem == newItem
        }
    })

    /**
     * Starts empty. setDetails sets it before rebuilding, so the current broadcast can be filtered
     * out of the related lists.
     */
    var broadcastId: String = ""

    /**
     * Returns a header plus one horizontal row, or nothing. For example, start times 300, 100 and
     * 200 become 100, 200, 300 when sorting ascending, and 300, 200, 100 when sorting descending.
     */
    private fun getBroadcastsItems(
        @StringRes headerTitle: Int,
        fallbackCardSmallImage: String?,
        sortAsc: Boolean,
        broadcasts: List<Broadcast>
    ): List<BaseItem> {
        // remove current broadcast
        val broadcasts = broadcasts.filter { it.id != broadcastId }
        val sorted = if (sortAsc) {
            broadcasts.sortedBy { it.startTime }
        } else {
            broadcasts.sortedByDescending { it.startTime }
        }
        // If filtering removes every entry, for example when the list held only the current
        // broadcast, the section header is dropped as well.
        return if (sorted.isEmpty()) {
            emptyList()
        } else {
            listOf(
                ResourceHeaderPM(headerTitle),
                BroadcastsRowItem(headerTitle, sorted, preferences.getIsShowScore(), fallbackCardSmallImage)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row that setItems adds, including ResourceHeaderPM, must match one of these
        // branches, otherwise error() throws.
        return when(val item = differ.currentList[position]) {
            is HeaderPM -> VIEW_TYPE_HEADER
            is TeamsItem -> VIEW_TYPE_TEAMS
            is ReviewHeaderItem -> VIEW_TYPE_REVIEW_HEADER
            is ActionItem -> item.type
            is MatchDetailPM -> VIEW_TYPE_MATCH_DETAIL
            is HighlightsRowItem -> VIEW_TYPE_HIGHLIGHTS
            is HiddenItemHintItem -> VIEW_TYPE_HIDDEN_HINT
            is BroadcastsRowItem -> VIEW_TYPE_BROADCASTS
            else -> error("Unknown type ${item::class}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                parent,
                R.color.text_black,
                R.dimen.sport_details_header_text_size,
                parent.resources.getDimensionPixelSize(R.dimen.sport_details_content_margin)
            )
            VIEW_TYPE_MATCH_DETAIL -> MatchDetailViewHolder(parent)
            VIEW_TYPE_TEAMS -> TeamsViewHolder(parent)
            VIEW_TYPE_REVIEW_HEADER -> ReviewHeaderViewHolder(parent)
            VIEW_TYPE_ACTION -> ActionViewHolder(parent, R.layout.view_broadcast_details_action)
            VIEW_TYPE_ACTION_RTL -> ActionRtlViewHolder(parent, R.layout.view_broadcast_details_action_rtl)
            // The hint holder gets a bound reference to showHiddenContent, so pressing its button
            // rebuilds this adapter's list.
            VIEW_TYPE_HIDDEN_HINT -> HiddenItemHintViewHolder(parent, ::showHiddenContent)
            VIEW_TYPE_HIGHLIGHTS -> HighlightsRowViewHolder(parent, onHighlightClickListener, onHighlightLongClickListener)
            VIEW_TYPE_BROADCASTS -> BroadcastsRowViewHolder(parent, onBroadcastClickListener, onBroadcastLongClickListener)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    /**
     * Follows the same order as the highlights row, sorted by match minute, and gives an empty
     * list when no highlights are set.
     */
    fun getHighlightPlaylist(): ArrayList<HighlightPlaybackItem> {
        val list = (broadcastHighlights ?: emptyList()).sortedByMatchMinute().map { highlight ->
            highlight.toPlaybackItem()
        }
        return ArrayList(list)
    }

    /**
     * Accepts only the two contentType values that setItems puts into hint rows. Any other value
     * throws.
     */
    private fun showHiddenContent(contentType: Int) {
        when (contentType) {
            VIEW_TYPE_ACTION -> isActionsShown = true
            VIEW_TYPE_HIGHLIGHTS -> isHighlightsShown = true
            else -> error("Unknown")
        }
        setItems()
    }

    fun setDetails(broadcastId: String, details: BroadcastDetails) {
        // broadcastId is assigned before setItems so the related broadcast lists filter on the new
        // id.
        this.broadcastId = broadcastId
        broadcastDetails = details
        setItems()
    }

    /**
     * Java callers see this method as updateBroadcastHighlights.
     */
    @JvmName("updateBroadcastHighlights")
    fun setBroadcastHighlights(highlights: List<Highlight>) {
        broadcastHighlights = highlights
        setItems()
    }

    /**
     * Row order is: teams or review header, match details, actions, highlights, nearest
     * broadcasts, past broadcasts. Each call rebuilds everything from the current state.
     */
    fun setItems() {
        val items = mutableListOf<BaseItem>()
        // When showMatchDetails is false this local is null, but later steps read the field again,
        // so highlights and related broadcasts still appear.
        val broadcastDetails = broadcastDetails?.takeIf { showMatchDetails } // match details are shown only when showMatchDetails is true
        //fill broadcast header
        if (broadcastDetails != null) {
            val matchItems = mutableListOf<BaseItem>()
            if (showBroadcastHeader) {
                // More than one member gives the two-team row, while zero or one member gives the
                // single-name review row.
                if (broadcastDetails.members.orEmpty().size > 1) {
                    matchItems += TeamsItem(broadcastId, broadcastDetails, preferences.getIsShowScore())
                } else {
                    matchItems += ReviewHeaderItem(broadcastId, broadcastDetails)
                }
            }

            //fill match information
            matchItems += ResourceHeaderPM(R.string.match_details)
            broadcastDetails.let {
                val eventName = it.event.name
                it.resolveSport()
                matchItems += MatchDetailPM(R.drawable.ic_statistics_tournament, R.string.tournament,
                    formatSportTitle(eventName)
                )
                if (it.lapName?.isNotEmpty() == true) {
                    matchItems += MatchDetailPM(R.drawable.ic_statistics_goal, R.string.lap, it.lapName)
                }
                matchItems += MatchDetailPM(R.drawable.ic_statistics_calendar, R.string.event_date_time,
                    DateTime.format("%1\$td %1\$tB %1\$tY, %1\$tR", it.startTime)
                )
                if (!it.referees.isNullOrEmpty()) {
                    matchItems += MatchDetailPM(R.drawable.ic_statistics_referees, R.string.referees, it.referees)
                }
                if (!it.place.isNullOrEmpty()) {
                    matchItems += MatchDetailPM(R.drawable.ic_statistics_place, R.string.place, it.place)
                }
                val information = it.formatInformation()
                if (information != null) {
                    matchItems += MatchDetailPM(R.drawable.ic_statistics_information, R.string.broadcast_information, information)
                }
                val actions = it.actions ?: emptyList()
                if (actions.isNotEmpty()) {
                    matchItems += ResourceHeaderPM(R.string.actions)
                    // Actions are listed when the user has revealed them or the show-score
                    // preference is on. Otherwise one hint row takes their place.
                    if (isActionsShown || preferences.getIsShowScore()) {
                        val firstMemberId = it.members?.getOrNull(0)?.id
                        for (action in actions) {
                            // Actions of the first member use the normal layout, and all others
                            // use the RTL layout. If members is null, only actions with a null
                            // memberId match.
                            val viewType = if (firstMemberId == action.memberId) VIEW_TYPE_ACTION else VIEW_TYPE_ACTION_RTL
                            matchItems += ActionItem(viewType, action)
                        }
                    } else {
                        matchItems += HiddenItemHintItem(VIEW_TYPE_ACTION, R.string.hidden_actions_hint, R.string.show_actions)
                    }
                }
            }
            items += matchItems
        }
        //fill highlights
        val details = this.broadcastDetails
        val broadcastHighlights = broadcastHighlights
        if (broadcastHighlights != null) {
            val maybeHighlightItems =
                if (broadcastHighlights.isNotEmpty()) {
                    // Times are compared in seconds after subtracting TimeSynchronizer.diff from
                    // the device clock. With now at 1000 and a diff of 10, the limit is 990, so a
                    // start time of 995 hides the section. When no details are set, there is no
                    // time check.
                    if (details == null || details.startTime <= (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) {
                        val highlightItems = mutableListOf<BaseItem>()
                        highlightItems += ResourceHeaderPM(R.string.broadcast_highlights)
                        // Uses the same reveal rule as actions: the user's flag or the show-score
                        // preference.
                        if (isHighlightsShown || preferences.getIsShowScore()) {
                            val highlights = broadcastHighlights.sortedByMatchMinute()
                            highlightItems.add(HighlightsRowItem(highlights, broadcastId, details))
                        } else {
                            highlightItems += HiddenItemHintItem(VIEW_TYPE_HIGHLIGHTS, R.string.hidden_highlights_hint, R.string.show_highlights)
                        }
                        highlightItems
                    } else {
                        emptyList<BaseItem>()
                    }
                } else {
                    emptyList()
                }
            items += maybeHighlightItems
        }
        if (details != null) {
            // Prefers the broadcast's own small card image and falls back to the event's image. It
            // may be null.
            val fallbackCardSmallImage = details.images?.cardSmall ?: details.event.images?.cardSmall
            items += getBroadcastsItems(R.string.nearest_broadcasts, fallbackCardSmallImage, true, details.futures)
            items += getBroadcastsItems(R.string.past_broadcasts, fallbackCardSmallImage, false, details.past)
        }

        // Hands the finished list to the base class, which passes it through the differ.
        setItems(items, null)
    }

}
