/*
 * Shows a TV sport section with two modes: a month-long strip of broadcast dates above event rows,
 * and a paged or date-filtered list of highlight rows, all drawn through one TvSportAdapter.
 * Broadcast data arrives from the main presenter through the showContent, showError and
 * showLoading overrides, while highlight data arrives through the private highlightsView object
 * bound to a second presenter. Both paths keep their results in fields that outlive the view and
 * redraw the adapter only while the matching mode is still selected. Focus is then restored
 * through positionDate and restoreContentFocusIfNeeded, whose delayed callbacks are cancelled by
 * datePositionToken when a newer request or onPause comes first. The date strip and its month
 * window respond to clicks, the date picker callback, and a key listener that TvMainActivity holds
 * between onResume and onPause.
 */
package tv.beltenia.app.tv.sport.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowPresenter
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.invisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.sport.contracts.BroadcastsContract
import tv.beltenia.app.sport.contracts.HighlightsContract
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.HighlightBroadcast
import tv.beltenia.app.sport.models.SportSectionMode
import tv.beltenia.app.sport.presenters.BroadcastsPresenter
import tv.beltenia.app.sport.presenters.HighlightsPresenter
import tv.beltenia.app.sport.utils.formatSportRelativeDateTitle
import tv.beltenia.app.sport.utils.sortedByMatchMinute
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.utils.TitleHelper
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.main.fragments.OnRowSelectedListener
import tv.beltenia.app.tv.main.fragments.OnScrollToTopListener
import tv.beltenia.app.tv.main.fragments.TitleHeightProvider
import tv.beltenia.app.tv.sport.adapters.TvSportAdapter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportDateDirection
import tv.beltenia.app.tv.sport.models.TvSportDateItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

/**
 * Acts as the broadcasts view and the date picker listener itself; the highlights view is the
 * separate highlightsView object.
 */
class TvSportFragment : MvpRowsSupportFragment<BroadcastsContract.View, BroadcastsContract.Presenter>(),
    BroadcastsContract.View,
    OnScrollToTopListener,
    TvSportDatePickerDialogFragment.Listener {

    @Inject
    lateinit var authManager: AuthManagerContract
    @Inject
    lateinit var featuresManager: FeaturesManager
    @Inject
    lateinit var preferences: PreferencesContract

    /**
     * Both presenters are view models built by the same factory, so they outlive the fragment's
     * view.
     */
    internal val presenter: BroadcastsContract.Presenter by viewModels<BroadcastsPresenter> {
        viewModelFactory
    }
    override fun getPresenter(): BroadcastsContract.Presenter = presenter

    private val highlightsPresenter: HighlightsContract.Presenter by viewModels<HighlightsPresenter> {
        viewModelFactory
    }

    internal lateinit var sportAdapter: TvSportAdapter

    /**
     * Selected broadcast date as an API date string, starting at today by synchronized time.
     */
    internal var selectedDate: String = TimeSynchronizer.today()
    /**
     * First day of the month shown in the date strip; timestamp() is multiplied by 1000 to give
     * milliseconds.
     */
    internal var dateWindowStart = GregorianCalendar().also {
        it.timeInMillis = TimeSynchronizer.timestamp() * 1000L
        it.set(Calendar.DAY_OF_MONTH, 1)
    }
    internal var selectedMode: SportSectionMode = SportSectionMode.Broadcasts
    /**
     * Last broadcast events and schedule ids; they survive view recreation and are shown again on
     * return.
     */
    internal var currentEvents: List<Event> = emptyList()
    internal var scheduledBroadcastIds: Set<String> = emptySet()
    /**
     * Accumulated pages of the unfiltered highlights list; dateHighlightBroadcasts holds only the
     * results for selectedHighlightsDate.
     */
    internal var highlightBroadcasts: List<HighlightBroadcast> = emptyList()
    internal var dateHighlightBroadcasts: List<HighlightBroadcast> = emptyList()
    internal var pageTitleHelper: TitleHelper? = null
    /**
     * Null means the paged highlights list; a date means the date-filtered list.
     */
    internal var selectedHighlightsDate: String? = null
    /**
     * Set in maybeLoadMoreHighlights and cleared by every highlightsView result or error, so only
     * one page request is in flight at a time.
     */
    private var isHighlightsPageLoading = false
    internal var isHighlightsFullyLoaded = false
    internal var isBroadcastDateResetInProgress = false
    /**
     * Date still waiting to be focused in the strip; cleared once positioning succeeds or gives
     * up.
     */
    internal var pendingDateFocusDate: String? = null
    internal var pendingBroadcastFocusId: String? = null
    internal var pendingHighlightFocusId: String? = null
    internal var lockedDateWindowDirection: TvSportDateDirection? = null
    /**
     * Incremented by each new positioning request and by onPause; a posted callback holding an
     * older value aborts.
     */
    internal var datePositionToken = 0
    /**
     * Starts at -1 so the first selection always counts as a row change.
     */
    internal var lastSelectedRowPosition = -1
    internal var isPageTitleVisible = true
    /**
     * Per-mode loaded flags decide whether stored content can be shown instead of reloading, and
     * whether an error replaces the list.
     */
    internal var hasBroadcastContentLoaded = false
    internal var hasHighlightsContentLoaded = false
    internal var pendingDatePickerMode: SportSectionMode = SportSectionMode.Broadcasts
    /**
     * Date item that currently holds focus, or null; the key listener reads it.
     */
    internal var focusedDateRowItem: Any? = null
    internal var focusedDateSelectionToken = 0
    internal var tvActionsPopup: TvActionsPopup? = null
    /**
     * Score setting last used to draw rows; onResume compares it with the preference to detect a
     * change.
     */
    private var lastIsScoreShown = false

    // Shifts the date window by a month when the focus leaves the first or last date of the row
    private val dateRowKeyEventListener: (KeyEvent) -> Boolean = { event ->
        val dateItem = focusedDateRowItem as? TvSportDateItem
        if (event.action != KeyEvent.ACTION_DOWN || dateItem == null) {
            false
        } else {
            // Reached only for key-down events while a date item has focus; any other key is left
            // unconsumed by returning false.
            val datePosition = sportAdapter.getDatePosition(dateItem.date)
            // Positions are zero-based across the whole month, so a 30-day month has its last date
            // at 29; pressing right there moves to the next month instead of leaving the row.
            val lastDatePosition = dateWindowStart.getActualMaximum(Calendar.DAY_OF_MONTH) - 1
            when {
                event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && datePosition == 0 -> {
                    moveDateWindow(TvSportDateDirection.Previous)
                    true
                }
                event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && datePosition == lastDatePosition -> {
                    moveDateWindow(TvSportDateDirection.Next)
                    true
                }
                else -> false
            }
        }
    }
    internal var isInitialBroadcastLoading = true

    /**
     * Builds one item per day of the window's month, starting at dateWindowStart, and marks the
     * item equal to the mode's selected date; a 31-day month yields 31 items.
     */
    internal fun buildDateItems(): List<TvSportDateItem> {
        val selectedDate = selectedDateForMode()
        // Works on a clone so that stepping through the days never moves dateWindowStart itself.
        val calendar = dateWindowStart.clone() as Calendar
        return (0 until calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map {
            val date = DateTime.toApiDate(calendar)
            // When no relative title applies, it falls back to a two-digit day followed by the
            // full month name in the default locale.
            val formattedDate = formatSportRelativeDateTitle(requireContext(), date)
                ?: String.format(Locale.getDefault(), "%1\$td %1\$tB", calendar.time)
            // Short weekday name with dots removed and uppercased, so an abbreviation that ends in
            // a dot becomes plain capitals.
            val dayOfWeek =
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
                    .orEmpty()
                    .replace(".", "")
                    .uppercase(Locale.getDefault())
            TvSportDateItem(
                date,
                formattedDate,
                dayOfWeek,
                date == selectedDate,
            ).also {
                // Advances the cloned calendar after each item, so the next index gets the
                // following day.
                calendar.add(GregorianCalendar.DAY_OF_YEAR, 1)
            }
        }
    }

    /**
     * Receives highlight results; every result and error callback clears the page-loading flag
     * first, so paging can resume even when the result itself is then ignored.
     */
    private val highlightsView = object : HighlightsContract.View {
        override fun showLoading() {
            loadingStateView.showLoading(
                containerList,
                hasHighlightsContentLoaded,
            )
        }

        override fun showContent(data: List<HighlightBroadcast>) {
            isHighlightsPageLoading = false
            // Replaces the whole list; an empty result marks paging as finished, and a non-empty
            // one enables it again.
            isHighlightsFullyLoaded = data.isEmpty()
            // Results are used only while the paged list is on screen; in broadcasts mode or under
            // a date filter they are dropped.
            if (selectedMode != SportSectionMode.Highlights || selectedHighlightsDate != null) return
            highlightBroadcasts = data
            showHighlightsContent(R.string.no_highlights, data)
        }

        override fun appendItems(items: List<HighlightBroadcast>) {
            isHighlightsPageLoading = false
            if (selectedMode != SportSectionMode.Highlights || selectedHighlightsDate != null) return
            if (items.isEmpty()) {
                isHighlightsFullyLoaded = true
                return
            }
            // Pages accumulate, and the whole combined list goes to the adapter each time.
            highlightBroadcasts = highlightBroadcasts + items
            showHighlightsContent(R.string.no_highlights, highlightBroadcasts)
            // Checks again after layout whether the selection is still near the end, so short
            // pages keep chaining loads until the threshold is passed or the data runs out.
            containerList.post { maybeLoadMoreHighlights() }
        }

        override fun showDateContent(date: String, data: List<HighlightBroadcast>) {
            isHighlightsPageLoading = false
            // Results for a date other than the current filter are stale and ignored.
            if (selectedHighlightsDate != date) return
            dateHighlightBroadcasts = data
            showHighlightsContent(R.string.no_highlights_for_date, data)
        }

        override fun showError() {
            isHighlightsPageLoading = false
            if (selectedMode != SportSectionMode.Highlights) return
            // Without loaded highlights, the list is hidden behind the error view; otherwise the
            // rows stay and only the loading indicator is turned off.
            if (!hasHighlightsContentLoaded) {
                containerList.gone()
                loadingStateView.setError()
            } else {
                loadingStateView.setLoading(false)
            }
        }
    }

    /**
     * Returns the mode name from the arguments, or null when no forced mode was given; an unknown
     * name makes valueOf throw IllegalArgumentException.
     */
    private fun getForcedMode(): SportSectionMode? {
        val modeName = arguments?.getString(MODE_EXTRA) ?: return null
        return SportSectionMode.valueOf(modeName)
    }

    private fun updateContentTopPadding() {
        // A forced-mode screen uses fixed spacing. An embedded one takes the larger of the
        // parent's title height and the rows margin, so a 120 px title with a 48 px margin gives
        // 120 px; without a title helper the margin counts as 0.
        val topPadding = if (getForcedMode() != null) {
            resources.getDimensionPixelSize(R.dimen.lb_sport_section_title_spacing)
        } else {
            val titleHeight = (parentFragment as? TitleHeightProvider)?.getTitleHeight() ?: 0
            val bordersTopPadding = if (pageTitleHelper != null) {
                resources.getDimensionPixelSize(R.dimen.lb_browse_rows_margin_top)
            } else {
                0
            }
            max(titleHeight, bordersTopPadding)
        }
        containerList.updatePadding(top = topPadding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)

        // A blank start date counts as missing. A valid one becomes the selected broadcast date
        // and moves the window to the first day of its month, except on a forced highlights
        // screen.
        val startDate = arguments?.getString(START_DATE_EXTRA)?.takeIf {
            it.isNotBlank()
        }
        if (startDate != null && getForcedMode() != SportSectionMode.Highlights) {
            selectedDate = startDate
            dateWindowStart = DateTime.fromApiDate(startDate).apply {
                set(Calendar.DAY_OF_MONTH, 1)
            }
        }

        sportAdapter = TvSportAdapter(
            ClassPresenterSelector().apply {
                // The date strip gets its own presenter with a small zoom and no shadows or
                // rounded corners; the selector matches DateListRow items to it, and other ListRow
                // items to the entry below.
                addClassPresenter(
                    TvSportAdapter.DateListRow::class.java,
                    object : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL) {}.apply {
                        shadowEnabled = false
                        enableChildRoundedCorners(false)
                    },
                )
                addClassPresenter(
                    ListRow::class.java,
                    object : BaseRowPresenter(4) {
                        init {
                            shadowEnabled = false
                            enableChildRoundedCorners(false)
                            headerPresenter = object : RowHeaderPresenter() {}
                        }

                        override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
                            // With no item animator, rebinding a row with new items shows the
                            // change at once, without animation.
                            super.onBindRowViewHolder(holder, item)
                            (holder as ListRowPresenter.ViewHolder).gridView.itemAnimator = null
                        }

                        // A long press on a broadcast or highlight only records its id as the
                        // focus target and consumes the press. Other items get their listener
                        // cleared, because item views are reused for different items.
                        override fun onItemBind(itemViewHolder: ItemBridgeAdapter.ViewHolder) {
                            val item = itemViewHolder.item
                            when (item) {
                                is TvSportBroadcastItem -> {
                                    itemViewHolder.itemView.setOnLongClickListener {
                                        pendingBroadcastFocusId = item.broadcast.id
                                        true
                                    }
                                }
                                is TvSportHighlightItem -> {
                                    itemViewHolder.itemView.setOnLongClickListener {
                                        pendingHighlightFocusId = item.highlight.id
                                        true
                                    }
                                }
                                else -> itemViewHolder.itemView.setOnLongClickListener(null)
                            }
                        }
                    },
                )
            },
            requireContext(),
        )
        adapter = sportAdapter
        // A date click selects that date in the current mode. A broadcast click only records the
        // id for a later focus restore, and a highlight click also opens the player.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is TvSportDateItem -> {
                    focusedDateSelectionToken++
                    if (selectedMode == SportSectionMode.Broadcasts) {
                        // resetWindow is false because a clicked date is already inside the
                        // current window.
                        selectBroadcastDate(item.date, resetWindow = false, focusDateRow = true)
                    } else {
                        selectHighlightsDate(item.date)
                    }
                }
                is TvSportBroadcastItem -> {
                    pendingBroadcastFocusId = item.broadcast.id
                }
                is TvSportHighlightItem -> {
                    pendingHighlightFocusId = item.highlight.id
                    openHighlightPlayer(item)
                }
            }
        }
    }

    /**
     * In highlights mode, content rows align to the middle of the window; control rows, and every
     * row in broadcasts mode, sit at the 25 percent keyline.
     */
    internal fun updateRowsWindowAlignment(position: Int) {
        val isContentRow = position >= sportAdapter.controlRowsCount && selectedMode == SportSectionMode.Highlights
        containerList.setWindowAlignmentOffsetPercent(if (isContentRow) 50f else 25f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        highlightsPresenter.attachView(highlightsView)
        lastIsScoreShown = preferences.getIsShowScore()
        // Aligns the selected row's center to a keyline 25 percent from the top, with both edges
        // allowed to take part in alignment.
        containerList.apply {
            focusScrollStrategy = BaseGridView.FOCUS_SCROLL_ALIGNED
            windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
            setWindowAlignmentPreferKeyLineOverLowEdge(true)
            setWindowAlignmentPreferKeyLineOverHighEdge(false)
            windowAlignmentOffset = 0
            windowAlignmentOffsetPercent = 25f
            itemAlignmentOffset = 0
            itemAlignmentOffsetPercent = 50f
        }
        // The title helper is told whether this is a standalone forced-mode screen.
        pageTitleHelper = TitleHelper(this, view, getForcedMode() != null)
        updateContentTopPadding()
        loadingStateView.setOnRefreshListener { refresh() }
        // Modes, date state and date items are applied first, so the adapter has its current
        // controls before any content is placed.
        updateModes()
        updateDateState()
        updateDateItemsIfNeeded()
        var isContentShown = false
        // Fields outlive the view, so content loaded earlier is shown again without a new request.
        when (selectedMode) {
            SportSectionMode.Broadcasts -> {
                if (hasBroadcastContentLoaded) {
                    lastIsScoreShown = preferences.getIsShowScore()
                    val isScoreShown = lastIsScoreShown
                    if (currentEvents.isEmpty()) {
                        sportAdapter.setEmpty(R.string.no_broadcasts)
                    } else {
                        sportAdapter.setBroadcasts(currentEvents, scheduledBroadcastIds, isScoreShown)
                    }
                    containerList.visible()
                    loadingStateView.setLoading(false)
                    isContentShown = true
                }
            }
            SportSectionMode.Highlights ->
                if (hasHighlightsContentLoaded) {
                    val broadcasts = if (selectedHighlightsDate == null) highlightBroadcasts else dateHighlightBroadcasts
                    showHighlightsContent(
                        if (selectedHighlightsDate == null) R.string.no_highlights else R.string.no_highlights_for_date,
                        broadcasts,
                    )
                    isContentShown = true
                }
        }
        // On the first broadcasts load, the list stays invisible under the loading indicator until
        // the selected date is focused. If content already exists, the date is only positioned;
        // otherwise data is requested and showContent finishes the reveal.
        if (selectedMode == SportSectionMode.Broadcasts && isInitialBroadcastLoading) {
            pendingDateFocusDate = selectedDate
            containerList.invisible()
            loadingStateView.setLoading(true)
            if (isContentShown) {
                pendingDateFocusDate = selectedDate
                positionDate(selectedDate, this::finishInitialBroadcastLoading)
                return
            }
            refresh()
            return
        }
        // In any other case, a reload happens only when stored data could not be shown.
        if (!isContentShown) refresh()
    }

    /**
     * Installs the date-row key listener in the activity for as long as the fragment is resumed;
     * onPause removes it.
     */
    override fun onResume() {
        super.onResume()
        (activity as? TvMainActivity)?.onKeyEventListener = dateRowKeyEventListener
        updateContentTopPadding()
        // Every selection updates window alignment, the focused date item and paging, but the
        // parent is told only when the row index changes.
        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, _ ->
            val position = selectedPosition
            updateRowsWindowAlignment(position)
            focusedDateRowItem = item as? TvSportDateItem
            if (position != lastSelectedRowPosition) {
                lastSelectedRowPosition = position
                notifyParentRowSelected(hasFocus = true)
            }
            maybeLoadMoreHighlights()
        }
        // The score setting may have changed while paused; rows are redrawn only on a change, and
        // only when there is data to redraw.
        val isScoreShown = preferences.getIsShowScore()
        if (lastIsScoreShown != isScoreShown) {
            lastIsScoreShown = isScoreShown
            when (selectedMode) {
                SportSectionMode.Broadcasts -> {
                    if (currentEvents.isNotEmpty()) {
                        sportAdapter.setBroadcasts(
                            currentEvents,
                            scheduledBroadcastIds,
                            isScoreShown,
                        )
                    }
                }
                SportSectionMode.Highlights -> {
                    val broadcasts = if (selectedHighlightsDate == null) {
                        highlightBroadcasts
                    } else {
                        dateHighlightBroadcasts
                    }
                    if (broadcasts.isNotEmpty()) {
                        sportAdapter.updateHighlightBroadcastsRows(
                            broadcasts,
                            isScoreShown,
                        )
                    }
                }
            }
        }
        // Brings focus back to a broadcast or highlight recorded by a click or long press, such as
        // after returning from the player.
        restoreContentFocusIfNeeded()
        containerList.post(this::maybeLoadMoreHighlights)
        notifyParentRowSelected(hasFocus = false)
    }

    override fun onPause() {
        super.onPause()
        // Bumping the tokens makes every delayed positioning callback already posted return
        // without acting.
        focusedDateSelectionToken++
        datePositionToken++
        lockedDateWindowDirection = null
        focusedDateRowItem = null
        val tvMainActivity = activity as? TvMainActivity
        // Identity check: the activity's listener is cleared only if it is still this fragment's,
        // so a listener installed by another screen is kept.
        if (tvMainActivity != null && tvMainActivity.onKeyEventListener === dateRowKeyEventListener) {
            tvMainActivity.onKeyEventListener = null
        }
        tvActionsPopup?.dismiss()
        tvActionsPopup = null
        onItemViewSelectedListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        highlightsPresenter.detachView()
        pageTitleHelper = null
    }

    override fun onScrollToTop() {
        setSelectedPosition(0, true)
    }

    /**
     * All control rows are reported as row 0. With three control rows, selections 0 to 2 report 0
     * and selection 5 reports 5.
     */
    internal fun notifyParentRowSelected(hasFocus: Boolean) {
        val parentRowPosition = if (selectedPosition < sportAdapter.controlRowsCount) {
            0
        } else {
            selectedPosition
        }
        (parentFragment as? OnRowSelectedListener)?.onRowSelected(
            parentRowPosition,
            hasFocus,
            this,
        )
    }

    /**
     * Clears the loaded flag only for the current mode, so the other mode keeps its stored
     * content, then reapplies the controls and forces a reload.
     */
    private fun refresh() {
        when (selectedMode) {
            SportSectionMode.Broadcasts -> hasBroadcastContentLoaded = false
            SportSectionMode.Highlights -> hasHighlightsContentLoaded = false
        }
        updateModes()
        updateDateState()
        updateDateItemsIfNeeded()
        loadSelectedMode(forceRefresh = true)
    }

    /**
     * Enabled features decide which modes exist. A forced mode replaces the list only when its
     * feature is on, and broadcasts is the fallback when no feature is enabled; a forced
     * highlights mode with only broadcasts enabled leaves just Broadcasts.
     */
    internal fun updateModes() {
        val modes = mutableListOf<SportSectionMode>()
        if (featuresManager.features.isHaveBroadcasts) modes.add(SportSectionMode.Broadcasts)
        if (featuresManager.features.isHaveHighlights) modes.add(SportSectionMode.Highlights)
        getForcedMode()?.takeIf { it in modes }?.let {
            modes.clear()
            modes.add(it)
        }
        if (modes.isEmpty()) modes.add(SportSectionMode.Broadcasts)
        // If the selected mode is no longer offered, selection falls back to the first available
        // mode.
        if (selectedMode !in modes) selectedMode = modes.first()
        pageTitleHelper?.setTitle(
            getString(
                if (selectedMode == SportSectionMode.Broadcasts) R.string.broadcasts else R.string.highlights,
            ),
        )
        // The adapter is rebuilt only when the modes or the selection actually differ.
        val didChange = sportAdapter.modes != modes || sportAdapter.selectedMode != selectedMode
        if (!didChange) return
        sportAdapter.modes = modes
        sportAdapter.selectedMode = selectedMode
        sportAdapter.rebuild()
    }

    internal fun updateDateState() {
        // The reset control is offered whenever the broadcast date is not today; a rebuild happens
        // only if this flag or the highlight date changed.
        val isBroadcastDateResetAvailable = selectedDate != TimeSynchronizer.today()
        val selectedHighlightDate = selectedHighlightsDate
        if (sportAdapter.isBroadcastDateResetAvailable == isBroadcastDateResetAvailable &&
            sportAdapter.selectedHighlightDate == selectedHighlightDate
        ) return
        sportAdapter.isBroadcastDateResetAvailable = isBroadcastDateResetAvailable
        sportAdapter.selectedHighlightDate = selectedHighlightDate
        sportAdapter.rebuild()
    }

    internal fun updateDateItemsIfNeeded() {
        sportAdapter.setDates(
            if (selectedMode == SportSectionMode.Broadcasts) {
                buildDateItems()
            } else {
                emptyList()
            },
        )
    }

    internal fun selectedDateForMode(): String {
        return when (selectedMode) {
            SportSectionMode.Broadcasts -> selectedDate
            // Without a date filter, highlights mode reports today.
            SportSectionMode.Highlights -> selectedHighlightsDate ?: TimeSynchronizer.today()
        }
    }

    internal fun loadSelectedMode(forceRefresh: Boolean) {
        when (selectedMode) {
            SportSectionMode.Broadcasts -> presenter.load(selectedDate, forceRefresh)
            SportSectionMode.Highlights -> {
                val date = selectedHighlightsDate
                // Without a date, the paged list loads. With a date, cached results are reused
                // unless a refresh is forced or the cache is empty; selectHighlightsDate empties
                // the cache whenever the date changes.
                if (date == null) {
                    highlightsPresenter.load(forceRefresh)
                } else if (forceRefresh || dateHighlightBroadcasts.isEmpty()) {
                    highlightsPresenter.loadByDate(date)
                } else {
                    showHighlightsContent(R.string.no_highlights_for_date, dateHighlightBroadcasts)
                }
            }
        }
    }

    /**
     * Keeps the window on the first day of a month. Previous moves to the previous month and
     * selects its last day, for example the 30th or 31st; Next selects the first day of the
     * following month.
     */
    internal fun moveDateWindow(direction: TvSportDateDirection) {
        focusedDateSelectionToken++
        dateWindowStart.add(
            Calendar.MONTH,
            when (direction) {
                TvSportDateDirection.Previous -> -1
                TvSportDateDirection.Next -> 1
            },
        )
        dateWindowStart.set(Calendar.DAY_OF_MONTH, 1)
        val calendar = dateWindowStart.clone() as Calendar
        // Moving back lands on the last day of the previous month
        if (direction == TvSportDateDirection.Previous) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        val date = DateTime.toApiDate(calendar)
        when (selectedMode) {
            SportSectionMode.Broadcasts -> selectBroadcastDate(date, resetWindow = false, focusDateRow = true)
            // In highlights mode, the window moves but no date is selected.
            SportSectionMode.Highlights -> Unit
        }
    }

    /**
     * Does nothing for the current date, and null switches back to the paged list. Otherwise it
     * resets cached per-date results and loaded flags, clears the date strip, and loads without
     * forcing.
     */
    internal fun selectHighlightsDate(date: String?) {
        if (selectedHighlightsDate == date) return
        selectedHighlightsDate = date
        dateHighlightBroadcasts = emptyList()
        isHighlightsFullyLoaded = false
        hasHighlightsContentLoaded = false
        pendingDateFocusDate = null
        updateDateState()
        sportAdapter.setDates(emptyList())
        loadSelectedMode(forceRefresh = false)
    }

    private fun showHighlightsContent(
        emptyTextRes: Int,
        broadcasts: List<HighlightBroadcast>,
    ) {
        // Ignored if highlights mode was left before the results arrived.
        if (selectedMode != SportSectionMode.Highlights) return
        // Broadcasts whose highlight lists are all empty count as no content, so three broadcasts
        // with zero highlights each show the empty text.
        val hasContent = broadcasts.any { it.highlights.isNotEmpty() }
        // Marked as loaded even when empty, so onViewCreated can reuse the result and showError
        // keeps the rows instead of the error view.
        hasHighlightsContentLoaded = true
        containerList.visible()
        loadingStateView.setLoading(false)
        updateDateState()
        if (!hasContent) {
            sportAdapter.setEmpty(emptyTextRes)
            pendingDateFocusDate?.let { positionDate(it, null) }
            restoreContentFocusIfNeeded()
        } else {
            lastIsScoreShown = preferences.getIsShowScore()
            sportAdapter.updateHighlightBroadcastsRows(
                broadcasts,
                lastIsScoreShown,
            )
            pendingDateFocusDate?.let { positionDate(it, null) }
            restoreContentFocusIfNeeded()
            // Checks after layout whether another page is needed.
            containerList.post(this::maybeLoadMoreHighlights)
        }
    }

    fun maybeLoadMoreHighlights() {
        // Paging applies only to the unfiltered highlights list, and never overlaps a pending page
        // or runs past the end.
        if (selectedMode != SportSectionMode.Highlights ||
            selectedHighlightsDate != null ||
            isHighlightsPageLoading ||
            isHighlightsFullyLoaded
        ) {
            return
        }
        // Requests the next page once the selection is close to the end of the list
        if (selectedPosition < sportAdapter.size() - 8) return
        // With 30 adapter rows, selections of 22 and above request a page; the flag stays set
        // until highlightsView gets a result or an error.
        isHighlightsPageLoading = true
        highlightsPresenter.loadNext()
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    internal fun openHighlightPlayer(item: TvSportHighlightItem) {
        val activity = activity ?: return
        val id = item.highlight.id
        val name = item.highlight.name
        // The playlist holds every highlight on screen, row by row, each row sorted by match
        // minute; restoreContentFocusIfNeeded uses the same order to find an item's position.
        val playbackItems = sportAdapter.getOrderedHighlightBroadcasts().flatMap { broadcast ->
            broadcast.highlights.sortedByMatchMinute().map { it.toPlaybackItem() }
        }
        activity.replaceFragment(
            TvHighlightPlayerFragment.create(id, name, ArrayList(playbackItems)),
        )
    }

    /**
     * Starts a fresh positioning request; incrementing the token invalidates every earlier request
     * still waiting.
     */
    private fun positionDate(date: String, onDateReady: (() -> Unit)?) {
        positionDate(date, attempt = 0, token = ++datePositionToken, onDateReady = onDateReady)
    }

    private fun positionDate(
        date: String,
        attempt: Int,
        token: Int,
        onDateReady: (() -> Unit)?,
    ) {
        // If the date row or the date is absent, the callback runs at once, so the initial load
        // still reveals the list.
        val dateRowPosition = sportAdapter.getDateRowPosition()
        val datePosition = sportAdapter.getDatePosition(date)
        if (dateRowPosition < 0 || datePosition < 0) {
            onDateReady?.invoke()
            return
        }
        // Each attempt waits 16 ms for the grid to lay out, then selects the date row and the date
        // item inside it.
        containerList.postDelayed(
            {
                if (token != datePositionToken) return@postDelayed
                setSelectedPosition(
                    dateRowPosition,
                    true,
                    ListRowPresenter.SelectItemViewHolderTask(datePosition),
                )
                val holder = getRowViewHolder(dateRowPosition) as? ListRowPresenter.ViewHolder
                // Success is checked against the inner grid's actual selection; a mismatch leads
                // to a retry.
                if (holder?.gridView?.selectedPosition == datePosition) {
                    // The pending date is cleared only if no other date replaced it in the
                    // meantime.
                    if (pendingDateFocusDate == date) pendingDateFocusDate = null
                    onDateReady?.invoke()
                } else {
                    retryPositionDate(date, attempt, token, onDateReady)
                }
            },
            16L,
        )
    }

    /**
     * Attempts 0, 1 and 2 are tried, three in all. After the third failure the pending date is
     * dropped and the callback still runs, unless a newer request has taken over.
     */
    internal fun retryPositionDate(
        date: String,
        attempt: Int,
        token: Int,
        onDateReady: (() -> Unit)?,
    ) {
        // A newer request or onPause has taken over, so nothing runs, not even the callback.
        if (token != datePositionToken) return
        if (attempt < 2) {
            positionDate(date, attempt + 1, token, onDateReady)
        } else {
            if (pendingDateFocusDate == date) pendingDateFocusDate = null
            onDateReady?.invoke()
        }
    }

    /**
     * Ends the hidden first-load phase; after this, showLoading keeps the list visible.
     */
    private fun finishInitialBroadcastLoading() {
        isInitialBroadcastLoading = false
        containerList.visible()
        loadingStateView.setLoading(false)
    }

    /**
     * resetWindow moves the strip to the date's month, which picked dates outside the current
     * window need. focusDateRow also moves focus to the date.
     */
    internal fun selectBroadcastDate(date: String, resetWindow: Boolean, focusDateRow: Boolean) {
        if (resetWindow) {
            dateWindowStart = DateTime.fromApiDate(date).apply {
                set(Calendar.DAY_OF_MONTH, 1)
            }
        }
        // Picking the current date again loads nothing. With resetWindow the strip is rebuilt for
        // the new month and refocused; otherwise the call does nothing.
        if (selectedDate == date) {
            if (resetWindow) {
                if (focusDateRow) {
                    datePositionToken++
                }
                pendingDateFocusDate = date.takeIf { focusDateRow }
                updateDateState()
                sportAdapter.setDates(buildDateItems())
                if (focusDateRow) {
                    pendingDateFocusDate?.let { positionDate(it, null) }
                }
            }
            return
        }

        // A new date clears the previous day's events, schedule ids and loaded flag, then loads
        // without forcing.
        if (focusDateRow) {
            datePositionToken++
        }
        selectedDate = date
        currentEvents = emptyList()
        scheduledBroadcastIds = emptySet()
        hasBroadcastContentLoaded = false
        pendingDateFocusDate = date.takeIf { focusDateRow }
        updateDateState()
        sportAdapter.setDates(buildDateItems())
        if (focusDateRow) {
            pendingDateFocusDate?.let { positionDate(it, null) }
        }
        loadSelectedMode(forceRefresh = false)
    }

    /**
     * Uses the pending id set by clicks and long presses. The id is cleared whether or not the
     * item is found, so it applies only once.
     */
    internal fun restoreContentFocusIfNeeded() {
        when (selectedMode) {
            SportSectionMode.Highlights -> {
                val highlightId = pendingHighlightFocusId ?: return
                // Rows are searched only if the adapter already shows the same mode.
                val rowIndex = if (sportAdapter.selectedMode == SportSectionMode.Highlights) {
                    sportAdapter.getOrderedHighlightBroadcasts().indexOfFirst { broadcast ->
                        broadcast.highlights.any { it.id == highlightId }
                    }
                } else {
                    -1
                }
                // Row position adds the control rows: with two control rows and the highlight in
                // the broadcast at index 3, the row is 5. The item index comes from the
                // match-minute order that openHighlightPlayer also uses.
                val position = rowIndex
                    .takeIf { it >= 0 }
                    ?.let { sportAdapter.controlRowsCount + it }
                    ?: -1
                val highlightPosition = sportAdapter.getOrderedHighlightBroadcasts()
                    .firstOrNull { broadcast ->
                        broadcast.highlights.any { item -> item.id == highlightId }
                    }
                    ?.highlights
                    .orEmpty()
                    .sortedByMatchMinute()
                    .indexOfFirst { it.id == highlightId }
                if (position >= 0 && highlightPosition >= 0) {
                    // Selection is delayed by 16 ms and made without smooth scrolling.
                    containerList.postDelayed(
                        {
                            setSelectedPosition(
                                position,
                                false,
                                ListRowPresenter.SelectItemViewHolderTask(highlightPosition),
                            )
                            clearPendingHighlightFocus()
                        },
                        16L,
                    )
                } else {
                    clearPendingHighlightFocus()
                }
            }
            SportSectionMode.Broadcasts -> {
                val broadcastId = pendingBroadcastFocusId ?: return
                val rowIndex = if (sportAdapter.selectedMode == SportSectionMode.Broadcasts) {
                    // Only events that have broadcasts count toward the row index.
                    sportAdapter.events
                        .filter { it.broadcasts.isNotEmpty() }
                        .indexOfFirst { event ->
                            event.broadcasts.any { it.id == broadcastId }
                        }
                } else {
                    -1
                }
                // With two control rows, the third event that has broadcasts gives row 4, and the
                // broadcast's index within that event's list gives the item.
                val position = rowIndex
                    .takeIf { it >= 0 }
                    ?.let { sportAdapter.controlRowsCount + it }
                    ?: -1
                val broadcastPosition = sportAdapter.events
                    .firstOrNull { event ->
                        event.broadcasts.any { broadcast -> broadcast.id == broadcastId }
                    }
                    ?.broadcasts
                    .orEmpty()
                    .indexOfFirst { it.id == broadcastId }
                if (position >= 0 && broadcastPosition >= 0) {
                    containerList.postDelayed(
                        {
                            setSelectedPosition(
                                position,
                                false,
                                ListRowPresenter.SelectItemViewHolderTask(broadcastPosition),
                            )
                            clearPendingBroadcastFocus()
                        },
                        16L,
                    )
                } else {
                    clearPendingBroadcastFocus()
                }
            }
        }
    }

    private fun clearPendingHighlightFocus() {
        pendingHighlightFocusId = null
    }

    private fun clearPendingBroadcastFocus() {
        pendingBroadcastFocusId = null
    }

    /**
     * Events and schedule ids are stored even in highlights mode, so switching back or recreating
     * the view can show them.
     */
    override fun showContent(scheduledBroadcastIds: Set<String>, events: List<Event>) {
        currentEvents = events
        this.scheduledBroadcastIds = scheduledBroadcastIds
        if (selectedMode != SportSectionMode.Broadcasts) return
        hasBroadcastContentLoaded = true
        // While a reset to today is in progress and today is selected, the date state update waits
        // until the date has been positioned.
        val shouldSkipDateResetFocus = isBroadcastDateResetInProgress && selectedDate == TimeSynchronizer.today()
        if (!shouldSkipDateResetFocus) updateDateState()
        updateDateItemsIfNeeded()

        if (events.isEmpty()) {
            sportAdapter.setEmpty(R.string.no_broadcasts)
        } else {
            lastIsScoreShown = preferences.getIsShowScore()
            sportAdapter.setBroadcasts(events, scheduledBroadcastIds, lastIsScoreShown)
        }

        // During the first load, the list appears only after the selected date is focused, and
        // content focus restore is skipped.
        if (isInitialBroadcastLoading) {
            pendingDateFocusDate = selectedDate
            positionDate(selectedDate, this::finishInitialBroadcastLoading)
            return
        } else {
            containerList.visible()
            loadingStateView.setLoading(false)
        }

        // Focuses today, then ends the reset and updates the date state if today is still
        // selected.
        if (shouldSkipDateResetFocus) {
            val todayDate = TimeSynchronizer.today()
            positionDate(todayDate) {
                isBroadcastDateResetInProgress = false
                if (selectedDate == todayDate) updateDateState()
            }
            return
        }

        // Normal path: focus any pending date, then restore a recorded item.
        pendingDateFocusDate?.let { positionDate(it, null) }
        restoreContentFocusIfNeeded()
    }

    override fun showContent(
        date: String,
        events: List<Event>,
        scheduledBroadcastIds: Set<String>,
    ) {
        // Drops results for any date other than the selected one, such as a slow response that
        // arrives after the user moved on.
        if (date != selectedDate) return
        showContent(scheduledBroadcastIds, events)
    }

    override fun showError() {
        // The error view replaces the list only in broadcasts mode with no stored events;
        // otherwise the existing rows stay.
        if (currentEvents.isEmpty() && selectedMode == SportSectionMode.Broadcasts) {
            containerList.gone()
            loadingStateView.setError()
        } else {
            loadingStateView.setLoading(false)
        }
    }

    override fun showError(date: String) {
        if (date != selectedDate) return
        showError()
    }

    override fun showLoading() {
        // The first load keeps the list hidden until the selected date is positioned
        if (isInitialBroadcastLoading && selectedMode == SportSectionMode.Broadcasts) {
            containerList.invisible()
            loadingStateView.setLoading(true)
            // During the first load the adapter hides its date controls, and the rebuild clears
            // any events and highlights it held.
            sportAdapter.isLoading = true
            sportAdapter.showDateControlsWhileLoading = false
            sportAdapter.events = emptyList()
            sportAdapter.highlightBroadcasts = emptyList()
            sportAdapter.emptyTextRes = null
            sportAdapter.rebuild()
            return
        }
        containerList.visible()
        loadingStateView.setLoading(false)
        // Later loads keep the list and date controls visible, and show the adapter's loading
        // state only while no broadcast content is loaded.
        if (!hasBroadcastContentLoaded) {
            sportAdapter.isLoading = true
            sportAdapter.showDateControlsWhileLoading = true
            sportAdapter.events = emptyList()
            sportAdapter.highlightBroadcasts = emptyList()
            sportAdapter.emptyTextRes = null
            sportAdapter.rebuild()
        }
    }

    override fun onSportDatePicked(date: String) {
        // The mode recorded when the picker opened decides the target, not selectedMode; a
        // broadcast pick moves the window to the picked month.
        when (pendingDatePickerMode) {
            SportSectionMode.Broadcasts -> selectBroadcastDate(date, resetWindow = true, focusDateRow = true)
            SportSectionMode.Highlights -> selectHighlightsDate(date)
        }
    }

    override fun updateItem(broadcastId: String, isChecked: Boolean) {
        // Adds or removes the id; adding an id already present, or removing a missing one, leaves
        // the set unchanged.
        scheduledBroadcastIds = if (isChecked) {
            scheduledBroadcastIds + broadcastId
        } else {
            scheduledBroadcastIds - broadcastId
        }
        // Rows are redrawn with the current score setting only in broadcasts mode and only when
        // events are present.
        if (selectedMode == SportSectionMode.Broadcasts && currentEvents.isNotEmpty()) {
            sportAdapter.setBroadcasts(
                currentEvents,
                scheduledBroadcastIds,
                preferences.getIsShowScore(),
            )
        }
    }

    companion object {
        /**
         * START_DATE_EXTRA is read in onCreate; create sets only MODE_EXTRA.
         */
        private const val START_DATE_EXTRA = "START_DATE_EXTRA"
        private const val MODE_EXTRA = "MODE_EXTRA"

        /**
         * The mode is stored by its enum name and read back with valueOf in getForcedMode.
         */
        fun create(mode: SportSectionMode): TvSportFragment {
            return TvSportFragment().apply {
                arguments = bundleOf(MODE_EXTRA to mode.name)
            }
        }
    }
}
