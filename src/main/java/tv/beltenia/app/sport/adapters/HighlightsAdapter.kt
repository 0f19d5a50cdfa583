/*
 * Turns sport broadcasts into a flat RecyclerView list in which each broadcast with highlights
 * gets one header row followed by one row per highlight, ordered by match minute. setItems and
 * appendItems run the broadcasts through addItemsInternal, which fills the shared items list, and
 * then notify the adapter. getItemViewType reads each row's type, onCreateViewHolder picks the
 * holder class from it, and onBindViewHolder casts the holder and row back by that same type
 * before filling the views. Click listeners and the score preference are read at bind time, so
 * they apply to rows bound after they change.
 */
package tv.beltenia.app.sport.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.GregorianCalendar

import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.PresentationModel
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.databinding.ViewHighlightHeaderBinding
import tv.beltenia.app.databinding.ViewHighlightItemBinding
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightBroadcast
import tv.beltenia.app.sport.utils.formatSportHighlightTitle
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.sport.utils.loadSportImageOrPlaceholder
import tv.beltenia.app.sport.utils.loadSportTeamLogo
import tv.beltenia.app.sport.utils.sortedByMatchMinute

class HighlightsAdapter(
    private val preferences: PreferencesContract
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds headers and highlights in display order; a BroadcastPM is always followed directly by
     * the HighlightPM rows of the same broadcast.
     */
    internal val items = ArrayList<PresentationModel>()
    var onHighlightClickListener: ((Highlight) -> Unit)? = null
    var onHighlightLongClickListener: ((View, Highlight, String, Boolean?) -> Unit)? = null
    var onItemBindListener: EndlessDataLoader? = null

    /**
     * Appends rows without notifying the adapter, so callers must notify for the range it adds.
     * Broadcasts with no highlights add no header either.
     */
    fun addItemsInternal(broadcasts: List<HighlightBroadcast>) {
        // One calendar is reused: first for the synchronized current time, then reset to each
        // broadcast's start. Both values are multiplied by 1000, so they are taken as seconds.
        val calendar = GregorianCalendar().apply {
            timeInMillis = TimeSynchronizer.timestamp() * 1000L
        }
        val todayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)

        for (broadcast in broadcasts) {
            if (broadcast.highlights.isEmpty()) continue

            calendar.timeInMillis = broadcast.startTime * 1000L
            // Days before today by day of year: a broadcast that started yesterday gives 1, one
            // from today gives 0.
            val dayOfYear = todayDayOfYear - calendar.get(Calendar.DAY_OF_YEAR)
            items.add(BroadcastPM(dayOfYear, broadcast))

            val formattedBroadcastName = formatSportTitle(broadcast.name)
            // Built once per broadcast and shared by every highlight row of that broadcast.
            val memberLogos = ArrayList(broadcast.members.map { it.logo })
            val memberNames = ArrayList(broadcast.members.map { it.name })

            broadcast.highlights.sortedByMatchMinute().forEach {
                items.add(
                    HighlightPM(
                        it,
                        broadcast.id,
                        broadcast.isPurchased,
                        broadcast.images?.cardSmall,
                        formattedBroadcastName,
                        memberLogos,
                        memberNames
                    )
                )
            }
        }
    }

    /**
     * Replaces every row with the given broadcasts, newest first.
     */
    fun setItems(broadcasts: List<HighlightBroadcast>) {
        items.clear()
        addItemsInternal(broadcasts.sortedWith(HighlightsAdapterSetItemsInlinedSortedByDescendingClosure()))
        notifyDataSetChanged()
    }

    /**
     * Adds the rows of the given broadcasts, newest first, after the existing ones.
     */
    fun appendItems(broadcasts: List<HighlightBroadcast>) {
        // For example, with 5 rows and a batch that adds 4 rows, the new range is 5 through 8. A
        // batch whose broadcasts all lack highlights notifies a range of zero rows.
        val start = items.size
        addItemsInternal(broadcasts.sortedWith(HighlightsAdapterAppendItemsInlinedSortedByDescendingClosure()))
        notifyItemRangeInserted(start, items.size - start)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Broadcast headers fill the whole row; highlights take one column.
     */
    fun isWideItem(position: Int): Boolean = items[position].type != VIEW_TYPE_HIGHLIGHT

    /**
     * onCreateViewHolder and onBindViewHolder both switch on this value, so every row type must be
     * handled in both places.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * backgroundImageView is looked up by id and used with safe calls, so binding still works if
     * the layout lacks that view.
     */
    private class HighlightVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_highlight_item, parent, false)) {

        val binding = ViewHighlightItemBinding.bind(itemView)
        val primaryTextColor = getColorCompat(R.color.text_black)
        val fallbackBackgroundColor = getColorCompat(R.color.sport_card_fallback_background)
        val backgroundImageView = itemView.findViewById<ImageView>(R.id.backgroundImageView)
    }

    private class BroadcastVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.view_highlight_header, parent, false)) {

        val binding = ViewHighlightHeaderBinding.bind(itemView)
        val primaryTextColor = getColorCompat(R.color.text_black)
    }

    /**
     * daysAgo selects the date label: 0 shows the today text, 1 shows the yesterday text, and any
     * other value shows only the date.
     */
    private class BroadcastPM(val daysAgo: Int, val broadcast: HighlightBroadcast) : PresentationModel(VIEW_TYPE_BROADCAST)
    internal class HighlightPM(
        val highlight: Highlight,
        val broadcastId: String,
        val isBroadcastPurchased: Boolean?,
        val backgroundImage: String?,
        @Suppress("unused") val broadcastName: String,
        val memberLogos: ArrayList<String?>,
        val memberNames: ArrayList<String>
    ) : PresentationModel(VIEW_TYPE_HIGHLIGHT)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Reports every bound position before the row is filled, whatever its type.
         */
        onItemBindListener?.onItemBind(position)

        val pm = items[position]
        when (pm.type) {
            VIEW_TYPE_BROADCAST -> {
                holder as BroadcastVH
                pm as BroadcastPM

                val showScore = preferences.getIsShowScore()
                val primaryTextColor = holder.primaryTextColor
                val broadcast = pm.broadcast
                // The pattern uses Formatter date conversions for the day of month, the full month
                // name and the 24-hour time.
                val startTime = DateTime.format("%1\$td %1\$tB \u0432 %1\$tR", broadcast.startTime)

                with(holder.binding) {
                    // Event name is the part of the broadcast name before the earliest team name in it
                    val eventName = broadcast.name.let { name ->
                        broadcast.members
                            .mapNotNull { member ->
                                name.lastIndexOf(member.name, ignoreCase = true).takeIf { it > 0 }
                            }
                            .minOrNull()
                            ?.let { cutIndex ->
                                name
                                    .substring(0, cutIndex)
                                    .trimEnd(' ', ',', '-', '–', '—', ':')
                                    .ifBlank { name }
                            }
                            ?: name
                    }

                    eventNameTextView.text = formatSportTitle(eventName)
                    dateTextView.text = when (pm.daysAgo) {
                        0 ->  holder.itemView.context.getString(R.string.today_at, startTime)
                        1 -> holder.itemView.context.getString(R.string.yesterday_at, startTime)
                        else -> startTime
                    }
                    // Colors and visibility are set again on every bind because recycled holders
                    // may still carry another row's state.
                    dateTextView.setTextColor(primaryTextColor)

                    // The teams block is only for head-to-head broadcasts. The destructuring below
                    // relies on there being exactly two members.
                    if (broadcast.members.size == 2) {
                        teamsView.visible()
                        val (team1, team2) = broadcast.members
                        team1TextView.text = team1.name
                        team2TextView.text = team2.name

                        team1TextView.setTextColor(primaryTextColor)
                        team2TextView.setTextColor(primaryTextColor)
                        scoreTextView.setTextColor(primaryTextColor)

                        // A score of -1 means no score. The numeric score appears only when the
                        // preference allows it and both scores are present. Otherwise the
                        // separator string is shown.
                        if (showScore && team1.score != -1 && team2.score != -1) {
                            scoreTextView.text = "${team1.score}:${team2.score}"
                        } else {
                            scoreTextView.text = holder.itemView.context.getString(R.string.sport_teams_separator)
                        }
                    } else {
                        teamsView.gone()
                    }
                }
            }

            VIEW_TYPE_HIGHLIGHT -> {
                holder as HighlightVH
                pm as HighlightPM

                val highlight = pm.highlight
                // Listeners are captured when the row is bound, so replacing them later only
                // affects rows bound afterwards.
                val onClick = onHighlightClickListener
                val onLongClick = onHighlightLongClickListener

                holder.itemView.updateSportHighlightCardWidth(true)

                holder.itemView.setOnClickListener { onClick?.invoke(pm.highlight) }
                holder.itemView.setOnLongClickListener { view ->
                    onLongClick?.invoke(
                        view,
                        pm.highlight,
                        pm.broadcastId,
                        pm.isBroadcastPurchased
                    )
                    // The long click is consumed only when a listener is set, so with no listener
                    // it passes on to other handlers.
                    onLongClick != null
                }

                with(holder.binding) {
                    // The fallback color stays visible behind the image until loading finishes or
                    // a placeholder is shown.
                    rootLayout.setBackgroundColor(holder.fallbackBackgroundColor)
                    holder.backgroundImageView?.visible()
                    holder.backgroundImageView?.loadSportImageOrPlaceholder(pm.backgroundImage)

                    val minute = formatSportHighlightTitle(highlight.name, null)
                    val memberLogos = pm.memberLogos.take(2)
                    val memberNames = pm.memberNames
                    thumbnailImageView.loadSportImageOrPlaceholder(highlight.thumbnail)
                    broadcastNameTextView.gone()
                    titleTextView.text = minute
                    durationTextView.gone()

                    // memberLogos may hold null entries, so the layout can show with a missing
                    // logo. Names that are absent are blanked so a recycled row does not keep old
                    // text.
                    membersLogoLayout.setVisible(memberLogos.size >= 2)
                    member1LogoImageView.loadSportTeamLogo(memberLogos.getOrNull(0))
                    member2LogoImageView.loadSportTeamLogo(memberLogos.getOrNull(1))
                    member1NameTextView.text = memberNames.getOrNull(0).orEmpty()
                    member2NameTextView.text = memberNames.getOrNull(1).orEmpty()

                    titleTextView.setTextColor(holder.primaryTextColor)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_BROADCAST -> BroadcastVH(inflater, parent)
            VIEW_TYPE_HIGHLIGHT -> HighlightVH(inflater, parent)
            else -> throw IllegalArgumentException("Unable to create view holder for viewType=$viewType")
        }
    }

    companion object {
        /**
         * These values are the types passed to PresentationModel by BroadcastPM and HighlightPM.
         */
        const val VIEW_TYPE_BROADCAST = 0
        const val VIEW_TYPE_HIGHLIGHT = 1
    }
}
