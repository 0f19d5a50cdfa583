/*
 * Builds the Leanback row list for a sport screen: an optional mode-switch row, a date action row,
 * a shared date strip row, then either a loading row or content rows, and finally an optional
 * empty-message row. Callers change state through setBroadcasts, updateHighlightBroadcastsRows,
 * setEmpty, setDates or the public vars, then rebuild creates fresh row objects. Those rows are
 * diffed against the current ones with RebuildDiffCallback, whose string keys decide which rows
 * are kept, rebound or replaced. The date strip row and its adapter are created once and updated
 * in place by setDates. getDateRowPosition and controlRowsCount must follow the same order in
 * which rebuild adds rows.
 */
package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Row
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.HighlightBroadcast
import tv.beltenia.app.sport.models.HighlightMember
import tv.beltenia.app.sport.models.SportSectionMode
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.sport.utils.sortedByMatchMinute
import tv.beltenia.app.tv.sport.itempresenters.TvSportBroadcastItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportDateActionItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportDateArrowItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportDateItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportEmptyItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportHighlightItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportLoadingItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportModeItemPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportBroadcastStatusStyle
import tv.beltenia.app.tv.sport.models.TvSportDateAction
import tv.beltenia.app.tv.sport.models.TvSportDateActionItem
import tv.beltenia.app.tv.sport.models.TvSportDateArrowItem
import tv.beltenia.app.tv.sport.models.TvSportDateDirection
import tv.beltenia.app.tv.sport.models.TvSportDateItem
import tv.beltenia.app.tv.sport.models.TvSportEmptyItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem
import tv.beltenia.app.tv.sport.models.TvSportLoadingItem
import tv.beltenia.app.tv.sport.models.TvSportModeItem

/**
 * Top-level adapter whose items are rows, each with its own inner adapter; rebuild replaces all of
 * them at once through a diff.
 */
internal class TvSportAdapter(
    presenterSelector: ClassPresenterSelector,
    private val context: Context,
) : ArrayObjectAdapter(presenterSelector) {
    /**
     * With more than one mode a mode-switch row is put first, which shifts every later row down by
     * one.
     */
    var modes: List<SportSectionMode> = listOf(SportSectionMode.Broadcasts, SportSectionMode.Highlights)
    /**
     * Decides which date action labels are used and whether rebuild produces broadcast rows or
     * highlight rows.
     */
    var selectedMode = SportSectionMode.Broadcasts
    /**
     * Changed only through setDates, which also keeps dateItemsAdapter and the presence of the
     * date row in step.
     */
    private var dates: List<TvSportDateItem> = emptyList()

    var events: List<Event> = emptyList()
    /**
     * Ids looked up for each broadcast to set isNotificationScheduled on its card.
     */
    private var scheduledBroadcastIds: Set<String> = emptySet()
    var highlightBroadcasts: List<HighlightBroadcast> = emptyList()
    private var isScoreShown = false

    /**
     * While true, rebuild shows a single loading row in place of both the content rows and the
     * empty row.
     */
    var isLoading = false
    /**
     * When false during loading, the date action row holds only two spacers, so no date actions
     * are offered.
     */
    var showDateControlsWhileLoading: Boolean = true
    var isBroadcastDateResetAvailable = false
    var selectedHighlightDate: String? = null
    /**
     * Set only by setEmpty; setBroadcasts and updateHighlightBroadcastsRows reset it to null.
     */
    var emptyTextRes: Int? = null

    /**
     * Lives for the whole adapter, so date selection and focus survive rebuilds; its items are the
     * dates wrapped by a previous and a next arrow.
     */
    private val dateItemsAdapter = ArrayObjectAdapter(
        ClassPresenterSelector().apply {
            addClassPresenter(TvSportDateArrowItem::class.java, TvSportDateArrowItemPresenter(context))
            addClassPresenter(TvSportDateItem::class.java, TvSportDateItemPresenter(context))
        },
    )
    /**
     * A single instance that rebuild reuses each time, so the diff always matches it and never
     * rebinds it.
     */
    private val dateListRow = DateListRow(null, dateItemsAdapter)

    /**
     * With two modes, the rows are mode 0, date actions 1 and dates 2; with one mode there is no
     * mode row and the date row sits at 1. Returns -1 when there are no dates, because rebuild
     * then omits the row.
     */
    fun getDateRowPosition(): Int {
        if (dates.isEmpty()) return -1
        return 1 + if (modes.size > 1) 1 else 0
    }

    /**
     * Counts the date action row (always added), the mode row and the date row; for example, two
     * modes and some dates give 3.
     */
    val controlRowsCount get() = 1 + (if (modes.size > 1) 1 else 0) + (if (dates.isNotEmpty()) 1 else 0)

    /**
     * Ends loading and clears any empty message before rebuilding; highlightBroadcasts is left as
     * it is.
     */
    fun setBroadcasts(events: List<Event>, scheduledBroadcastIds: Set<String>, isScoreShown: Boolean) {
        isLoading = false
        this.events = events
        this.scheduledBroadcastIds = scheduledBroadcastIds
        this.isScoreShown = isScoreShown
        emptyTextRes = null
        rebuild()
    }

    /**
     * The highlight counterpart of setBroadcasts; events and scheduled ids are left as they are.
     */
    fun updateHighlightBroadcastsRows(highlightBroadcasts: List<HighlightBroadcast>, isScoreShown: Boolean) {
        isLoading = false
        this.highlightBroadcasts = highlightBroadcasts
        this.isScoreShown = isScoreShown
        emptyTextRes = null
        rebuild()
    }

    /**
     * Clears both content lists, so only the control rows and the empty row remain after the
     * rebuild.
     */
    fun setEmpty(textRes: Int) {
        isLoading = false
        events = emptyList()
        highlightBroadcasts = emptyList()
        emptyTextRes = textRes
        rebuild()
    }

    /**
     * Equal lists return early, which avoids needless diffs on the date strip.
     */
    fun setDates(dates: List<TvSportDateItem>) {
        if (this.dates == dates) return
        val hadDates = this.dates.isNotEmpty()
        this.dates = dates
        dateItemsAdapter.setItems(
            listOf(TvSportDateArrowItem(TvSportDateDirection.Previous), *this.dates.toTypedArray(), TvSportDateArrowItem(TvSportDateDirection.Next)),
            sportDateDiffCallback,
        )
        // A full rebuild is needed only when the date row must appear or disappear; replacing
        // seven dates with seven others updates dateItemsAdapter alone.
        if (hadDates != this.dates.isNotEmpty()) rebuild()
    }

    fun rebuild() {
        val rows = mutableListOf<Row>()

        // The key lists each mode with its selected flag, for example "Broadcasts:true,
        // Highlights:false", so switching modes gives a new key and the diff replaces the row.
        if (modes.size > 1) {
            rows += ModeListRow(
                key = modes.joinToString { mode -> "${mode.name}:${mode == selectedMode}" },
                adapter = ArrayObjectAdapter(TvSportModeItemPresenter(context)).apply {
                    setItems(modes.map { mode -> TvSportModeItem(mode, mode.labelRes(), mode == selectedMode) }, ModeDiffCallback)
                },
            )
        }

        // Both branches of the when expressions below cover every mode, so this row is added on
        // each rebuild.
        if (selectedMode == SportSectionMode.Broadcasts || selectedMode == SportSectionMode.Highlights) {
            val showResetDate = when (selectedMode) {
                SportSectionMode.Broadcasts -> isBroadcastDateResetAvailable
                SportSectionMode.Highlights -> selectedHighlightDate != null
            }
            // The key includes TimeSynchronizer.today(), so after the day changes the reset label,
            // which shows today's date, is rebuilt even if nothing else changed.
            rows += DateActionListRow(
                key = "${selectedMode.name}:$showResetDate:$isLoading:$showDateControlsWhileLoading:${TimeSynchronizer.today()}",
                adapter = ArrayObjectAdapter(TvSportDateActionItemPresenter(context)).apply {
                    // Two spacers keep the same item count as the normal layout of select plus
                    // reset or spacer.
                    val actionItems = if (isLoading && !showDateControlsWhileLoading) {
                        listOf(
                            TvSportDateActionItem(TvSportDateAction.Spacer, ""),
                            TvSportDateActionItem(TvSportDateAction.Spacer, ""),
                        )
                    } else {
                        buildList {
                            add(TvSportDateActionItem(TvSportDateAction.SelectDate, context.getString(R.string.select_date)))
                            // Recomputes the same condition as showResetDate: the reset action
                            // appears for broadcasts when a reset is allowed, and for highlights
                            // when a specific date is chosen.
                            val visible = when (selectedMode) {
                                SportSectionMode.Broadcasts -> isBroadcastDateResetAvailable
                                SportSectionMode.Highlights -> selectedHighlightDate != null
                            }
                            if (visible) {
                                add(
                                    TvSportDateActionItem(
                                        TvSportDateAction.ResetDate,
                                        when (selectedMode) {
                                            // The date is the current time in seconds minus
                                            // TimeSynchronizer.diff, formatted with the java
                                            // Formatter pattern for a two-digit day and the full
                                            // month name.
                                            SportSectionMode.Broadcasts -> context.getString(
                                                R.string.sport_today_date,
                                                DateTime.format(
                                                    "%1\$td %1\$tB",
                                                    (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff,
                                                ),
                                            )
                                            SportSectionMode.Highlights -> context.getString(R.string.all_highlights)
                                        },
                                    ),
                                )
                            } else {
                                // A spacer fills the second slot, so the row always has two items
                                // and DateActionDiffCallback can match them.
                                add(TvSportDateActionItem(TvSportDateAction.Spacer, ""))
                            }
                        }
                    }
                    setItems(actionItems, DateActionDiffCallback)
                },
            )
        }

        // Added after the action row, which matches the position reported by getDateRowPosition.
        if (dates.isNotEmpty()) rows += dateListRow

        // The loading branch also skips the empty row, because the empty row is added inside the
        // else branch.
        if (isLoading) {
            rows += LoadingListRow(
                headerItem = null,
                adapter = ArrayObjectAdapter(TvSportLoadingItemPresenter(context)).apply {
                    add(TvSportLoadingItem)
                },
            )
        } else {
            when (selectedMode) {
                SportSectionMode.Broadcasts -> {
                    // Events without broadcasts get no row, so the number of rows can be smaller
                    // than events.size.
                    events.forEach { event ->
                        if (event.broadcasts.isEmpty()) return@forEach
                        val rowTitle = formatSportTitle(event.name)
                        val presenterSelector = ClassPresenterSelector().apply {
                            addClassPresenter(TvSportBroadcastItem::class.java, TvSportBroadcastItemPresenter(context, usePlayerStyle = false))
                        }
                        // Builds one card per broadcast; each card carries the event's title and
                        // images, plus its own notification and purchase flags.
                        val items = event.broadcasts.map { broadcast ->
                            TvSportBroadcastItem(
                                eventName = rowTitle,
                                backgroundImage = event.images?.cardSmall,
                                eventTabletImage = event.images?.tablet,
                                eventCardSmallImage = event.images?.cardSmall,
                                broadcast = broadcast,
                                isScoreShown = isScoreShown,
                                isNotificationScheduled = broadcast.id in scheduledBroadcastIds,
                                isPurchased = broadcast.isPurchased,
                                statusStyle = TvSportBroadcastStatusStyle.Home,
                            )
                        }
                        // The eventId gives the row its identity, while the key adds each
                        // broadcast's id, purchase flag and member scores; a score change
                        // therefore rebinds the row in place instead of replacing it.
                        rows += BroadcastListRow(
                            eventId = event.id,
                            key = "${event.id}:$rowTitle:${
                                items.joinToString { item -> "${item.broadcast.id}:${item.broadcast.isPurchased}:${item.broadcast.members?.map { member -> member.score }}" }
                            }",
                            header = HeaderItem(rowTitle),
                            adapter = ArrayObjectAdapter(presenterSelector).apply {
                                setItems(items, sportBroadcastDiffCallback)
                            },
                        )
                    }
                }

                // getOrderedHighlightBroadcasts returns rows grouped by day, newest day first, so
                // comparing each row with previousDate finds the first row of every day.
                SportSectionMode.Highlights -> {
                    var previousDate: String? = null
                    getOrderedHighlightBroadcasts().forEach { broadcast ->
                        val date = DateTime.format("%1\$tY-%1\$tm-%1\$td", broadcast.startTime)
                        // Combines the day and the broadcast id, for example "2024-03-05:abc", to
                        // form the row's identity in the diff.
                        val rowId = "$date:${broadcast.id}"
                        val title = formatSportTitle(broadcast.name)
                        // Sorted again by match minute, although getOrderedHighlightBroadcasts has
                        // already merged and sorted these highlights.
                        val items = broadcast.highlights.sortedByMatchMinute().map { highlight ->
                            TvSportHighlightItem(
                                highlight = highlight,
                                broadcastId = broadcast.id,
                                broadcastName = formatSportTitle(broadcast.name),
                                memberLogos = broadcast.members.map(HighlightMember::logo),
                                memberNames = broadcast.members.map(HighlightMember::name),
                            )
                        }
                        // The key adds the highlight ids in order, so a new or removed highlight
                        // rebinds the row while rowId keeps its identity.
                        rows += HighlightListRow(
                            rowId = rowId,
                            key = "$rowId:${items.joinToString { item -> item.highlight.id }}",
                            // The date is shown only above the first row of each day
                            header = HeaderItem(
                                if (date != previousDate) "${DateTime.format("%1\$te %1\$tB", broadcast.startTime)}\n$title" else title,
                            ),
                            adapter = ArrayObjectAdapter(
                                ClassPresenterSelector().apply {
                                    addClassPresenter(
                                        TvSportHighlightItem::class.java,
                                        TvSportHighlightItemPresenter(context, useInverseTextColor = false),
                                    )
                                },
                            ).apply {
                                setItems(items, sportHighlightDiffCallback)
                            },
                        )
                        // Updated after the row is added, so the comparison above always sees the
                        // previous row's day.
                        previousDate = date
                    }
                }
            }

            // Shown after any content rows; it is dropped by the next setBroadcasts or
            // updateHighlightBroadcastsRows call.
            emptyTextRes?.let { textRes ->
                rows += EmptyListRow(
                    textRes = textRes,
                    adapter = ArrayObjectAdapter(TvSportEmptyItemPresenter(context)).apply {
                        add(TvSportEmptyItem(textRes))
                    },
                )
            }
        }

        // RebuildDiffCallback keeps matching rows, so unchanged rows are not rebound.
        setItems(rows, RebuildDiffCallback)
    }

    // Positions are shifted by one for the leading arrow item
    fun getDatePosition(date: String): Int = when (val index = dates.indexOfFirst { it.date == date }) {
        -1 -> -1
        else -> 1 + index
    }

    // Merges broadcasts with the same id into the latest one and groups them by day
    fun getOrderedHighlightBroadcasts(): List<HighlightBroadcast> {
        // Drops broadcasts with no highlights and groups the rest by id. Each group becomes a copy
        // of its latest entry, holding the union of all its highlights without duplicate ids and
        // sorted by match minute. For example, entries with id X at startTime 100 with {h1,h2} and
        // at 200 with {h2,h3} become one X taken from the 200 entry with {h1,h2,h3}. Sorting
        // newest first before groupBy makes the day keys come out newest day first.
        val mergedBroadcasts = highlightBroadcasts
            .filter { broadcast -> broadcast.highlights.isNotEmpty() }
            .groupBy { broadcast -> broadcast.id }
            .mapNotNull { (_, broadcasts) ->
                broadcasts.maxByOrNull { broadcast -> broadcast.startTime }?.copy(
                    highlights = broadcasts.flatMap { broadcast -> broadcast.highlights }
                        .distinctBy { highlight -> highlight.id }
                        .sortedByMatchMinute(),
                )
            }
            .asSequence()
            .sortedByDescending { broadcast -> broadcast.startTime }
            .groupBy { broadcast ->
                DateTime.format("%1\$tY-%1\$tm-%1\$td", broadcast.startTime)
            }

        // Flattens the day groups back into a list; within each day, broadcasts stay newest first.
        return mergedBroadcasts.flatMap { (_, broadcasts) ->
            broadcasts.sortedByDescending { broadcast -> broadcast.startTime }
        }
    }

    /**
     * Gives the string resource used as the label of each mode button.
     */
    private fun SportSectionMode.labelRes() = when (this) {
        SportSectionMode.Broadcasts -> R.string.broadcasts
        SportSectionMode.Highlights -> R.string.highlights
    }

    /**
     * Mode items are matched by mode name, and any change in their label or selected flag rebinds
     * them.
     */
    private object ModeDiffCallback : DiffCallback<TvSportModeItem>() {
        override fun areItemsTheSame(oldItem: TvSportModeItem, newItem: TvSportModeItem) = oldItem.mode.name == newItem.mode.name

        override fun areContentsTheSame(oldItem: TvSportModeItem, newItem: TvSportModeItem) = oldItem == newItem
    }

    /**
     * Action items are matched by action type, so a reset label that changes with the day rebinds
     * the same slot.
     */
    private object DateActionDiffCallback : DiffCallback<TvSportDateActionItem>() {
        override fun areItemsTheSame(oldItem: TvSportDateActionItem, newItem: TvSportDateActionItem) = oldItem.action == newItem.action

        override fun areContentsTheSame(oldItem: TvSportDateActionItem, newItem: TvSportDateActionItem) = oldItem == newItem
    }

    /**
     * Row identity is decided per row type; rows of different types never match, so a switch from
     * loading to content replaces the row.
     */
    private object RebuildDiffCallback : DiffCallback<Row>() {
        override fun areItemsTheSame(oldItem: Row, newItem: Row) = when {
            // There is only one DateListRow instance, so any two date rows count as the same row.
            oldItem is DateListRow && newItem is DateListRow -> true
            // Mode and date action rows use their key for both identity and contents, so any key
            // change replaces the row rather than rebinding it.
            oldItem is ModeListRow && newItem is ModeListRow -> oldItem.key == newItem.key
            oldItem is DateActionListRow && newItem is DateActionListRow -> oldItem.key == newItem.key
            oldItem is EmptyListRow && newItem is EmptyListRow -> oldItem.textRes == newItem.textRes
            oldItem is LoadingListRow && newItem is LoadingListRow -> true
            // Broadcast rows keep their identity across score or purchase changes because only
            // eventId is compared here.
            oldItem is BroadcastListRow && newItem is BroadcastListRow -> oldItem.eventId == newItem.eventId
            oldItem is HighlightListRow && newItem is HighlightListRow -> oldItem.rowId == newItem.rowId
            else -> false
        }

        override fun areContentsTheSame(oldItem: Row, newItem: Row) = when {
            // dateListRow always wraps the same dateItemsAdapter, so this check holds and its
            // contents change only through setDates.
            oldItem is DateListRow && newItem is DateListRow -> oldItem.adapter === newItem.adapter
            oldItem is ModeListRow && newItem is ModeListRow -> oldItem.key == newItem.key
            oldItem is DateActionListRow && newItem is DateActionListRow -> oldItem.key == newItem.key
            oldItem is EmptyListRow && newItem is EmptyListRow -> oldItem.textRes == newItem.textRes
            oldItem is LoadingListRow && newItem is LoadingListRow -> true
            oldItem is BroadcastListRow && newItem is BroadcastListRow -> oldItem.key == newItem.key
            oldItem is HighlightListRow && newItem is HighlightListRow -> oldItem.key == newItem.key
            else -> oldItem == newItem
        }
    }

    /**
     * Carries the key that RebuildDiffCallback uses for both identity and contents; it has no
     * header.
     */
    class ModeListRow(val key: String, adapter: ArrayObjectAdapter) : ListRow(null, adapter)
    /**
     * Used only for the single shared date strip row.
     */
    class DateListRow(headerItem: HeaderItem?, adapter: ObjectAdapter) : ListRow(headerItem, adapter)
    /**
     * Its key encodes mode, reset visibility, loading flags and today's date.
     */
    class DateActionListRow(val key: String, adapter: ArrayObjectAdapter) : ListRow(null, adapter)
    /**
     * textRes acts as both identity and contents, so a different message replaces the row.
     */
    class EmptyListRow(val textRes: Int, adapter: ArrayObjectAdapter) : ListRow(null, adapter)
    /**
     * Any two loading rows match, so repeated loading rebuilds leave the spinner row in place.
     */
    class LoadingListRow(headerItem: HeaderItem?, adapter: ObjectAdapter) : ListRow(headerItem, adapter)
    /**
     * Its header shows the formatted event name.
     */
    class BroadcastListRow(
        val eventId: String,
        val key: String,
        header: HeaderItem,
        adapter: ArrayObjectAdapter,
    ) : ListRow(header, adapter)

    /**
     * The header holds the title, with the day prepended on the first row of each day.
     */
    class HighlightListRow(
        val rowId: String,
        val key: String,
        header: HeaderItem,
        adapter: ArrayObjectAdapter,
    ) : ListRow(header, adapter)
}
