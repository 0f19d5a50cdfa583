/*
 * Shows one sport home row on TV as a Leanback list of rows. Broadcasts are grouped into one row
 * per start date, while telecasts and channels are split into header-less rows of four. When the
 * row yields sportcast params, broadcasts are fetched in pages of 25 and merged by id, and another
 * page is requested once selection nears the bottom. The selection listener records the selected
 * broadcast id, and each rebuild copies it to pendingBroadcastFocusId so
 * restoreBroadcastFocusIfNeeded can select that broadcast again after layout. The loading state
 * view covers the first load, and its refresh restarts paging from offset 0.
 */
package tv.beltenia.app.tv.sport.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.SportHomeChannel
import tv.beltenia.app.sport.models.SportHomeRow
import tv.beltenia.app.sport.models.SportcastsParams
import tv.beltenia.app.sport.models.getSportcastsParams
import tv.beltenia.app.sport.repos.SportcastsRepository
import tv.beltenia.app.sport.utils.formatSportRelativeDateTitle
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.sport.utils.sortedForSportHomeRow
import tv.beltenia.app.tv.base.fragments.TvLoadingStateView
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.utils.TitleHelper
import tv.beltenia.app.tv.sport.adapters.SportHomeChannelItemPresenter
import tv.beltenia.app.tv.sport.adapters.TvSportTelecastItemPresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportBroadcastItemPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportBroadcastStatusStyle
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject

class TvSportHomeRowFragment : RowsSupportFragment() {
    /**
     * Read from the arguments under ROW_EXTRA, which are filled by create.
     */
    private val row: SportHomeRow by args(ROW_EXTRA)

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var sportcastsRepository: SportcastsRepository

    /**
     * Null means the row is not paged, so onViewCreated shows the row's own contents without any
     * request.
     */
    private var sportcastsParams: SportcastsParams? = null

    private lateinit var itemPresenterSelector: ClassPresenterSelector
    internal lateinit var rowsAdapter: ArrayObjectAdapter
    internal lateinit var loadingStateView: TvLoadingStateView
    /**
     * Stays null until the first page arrives. It marks the initial load and lets a re-created
     * view reuse loaded data.
     */
    private var sportcasts: List<Broadcast>? = null
    /**
     * Counts every item received so far, including duplicates dropped by the merge, and is sent as
     * the request offset.
     */
    private var sportcastsOffset: Int = 0
    private var hasNextSportcastsPage: Boolean = true
    private var sportcastsJob: Job? = null
    /**
     * Together with sportcastsJob it prevents overlapping requests. It is cleared in the finally
     * block and in onDestroyView.
     */
    private var isSportcastsPageLoading: Boolean = false

    /**
     * Copied from selectedBroadcastId before rows are rebuilt, and cleared only once the row
     * holding it is laid out and focused.
     */
    internal var pendingBroadcastFocusId: String? = null
    internal var selectedBroadcastId: String? = null

    internal var titleHelper: TitleHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so preferences is set before the channel presenter below is built.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this, "rowId" to row.id, "rowName" to row.name)
        sportcastsParams = row.getSportcastsParams()

        // Spacing is reapplied on every bind. Dropping the item animator keeps whole-list
        // replacement from animating.
        val rowPresenter = object : BaseRowPresenter(4) {
            init {
                shadowEnabled = false
                enableChildRoundedCorners(false)
            }

            override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any?) {
                super.onBindRowViewHolder(holder, item)
                val iVh = (holder as ListRowPresenter.ViewHolder)
                iVh.gridView.apply {
                    setHorizontalSpacing(requireContext().dipF(12).toInt())
                    itemAnimator = null
                }
            }
        }
        // Presenters are chosen by the item's exact class; each of the three item models gets its
        // own presenter.
        itemPresenterSelector = ClassPresenterSelector().apply {
            val context = requireContext()
            addClassPresenter(TvSportBroadcastItem::class.java, TvSportBroadcastItemPresenter(context, false))
            addClassPresenter(DvrTelecast::class.java, TvSportTelecastItemPresenter(context))
            addClassPresenter(SportHomeChannel::class.java, SportHomeChannelItemPresenter(context, preferences))
        }

        // The same adapter also becomes the fragment's adapter, so setItems on it redraws the
        // screen.
        rowsAdapter = ArrayObjectAdapter(rowPresenter).also { adapter = it }
        onItemViewClickedListener = ItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleHelper = TitleHelper(this, view, false).apply {
            setTitle(row.name)
        }
        loadingStateView = view.findViewById<TvLoadingStateView>(R.id.loadingStateView).apply {
            setOnRefreshListener { loadSportcasts(reset = true) }
        }
        onItemViewSelectedListener = ItemSelectedListener(this)

        // Unpaged rows, or a view re-created after data was already loaded, are rebuilt from
        // memory with no new request.
        if (sportcastsParams == null || sportcasts != null) {
            rowsAdapter.setItems(createRows(), null)
            restoreBroadcastFocusIfNeeded()
            return
        }

        rowsAdapter.clear()
        loadSportcasts(reset = true)
    }

    override fun onDestroyView() {
        // Resetting the flag here keeps a cancelled request from blocking the load started by the
        // next view.
        sportcastsJob?.cancel()
        sportcastsJob = null
        isSportcastsPageLoading = false
        super.onDestroyView()
    }

    /**
     * Does nothing without a pending id, a matching row, a view or a grid. attempt counts retries
     * scheduled by ScheduleLambda.
     */
    internal fun restoreBroadcastFocusIfNeeded(attempt: Int = 0) {
        val broadcastId = pendingBroadcastFocusId ?: return
        // Rows are scanned lazily and the first hit wins. If the id sits in row 2 at item 5,
        // position becomes (2, 5).
        val position = (0 until rowsAdapter.size()).asSequence()
            .mapNotNull(FocusMatcher(broadcastId))
            .firstOrNull() ?: return
        val view = view ?: return
        val grid = verticalGridView ?: return
        // Waiting about one frame lets the adapter change from setItems be laid out first.
        grid.postDelayed(ScheduleLambda(view, grid, position, attempt), 16)
    }

    private inner class ScheduleLambda(
        val view: View,
        val grid: VerticalGridView,
        val position: Pair<Int, Int>,
        val attempt: Int
    ) : Runnable {

        override fun run() {
            // A runnable posted for an earlier view of this fragment does nothing.
            if (this@TvSportHomeRowFragment.view !== view) return

            val (rowIndex, itemIndex) = position
            // The task selects the item inside the row once that row's view holder is bound.
            setSelectedPosition(rowIndex, false, ListRowPresenter.SelectItemViewHolderTask(itemIndex))

            if (grid.findViewHolderForAdapterPosition(rowIndex) == null) {
                // The row is not laid out yet, try once more on a later frame
                if (attempt < 1) {
                    // Only one retry is made. After it the pending id stays set, so a later
                    // rebuild tries again.
                    restoreBroadcastFocusIfNeeded(attempt + 1)
                }
                return
            }

            // The id is cleared only after the row is actually present.
            pendingBroadcastFocusId = null
            grid.requestFocus()
        }
    }

    /** Maps a row position to (row, item) positions when the row holds the given broadcast. */
    private inner class FocusMatcher(val broadcastId: String) : (Int) -> Pair<Int, Int>? {

        override fun invoke(position: Int): Pair<Int, Int>? {
            // Rows that are not ListRows or lack an ArrayObjectAdapter are skipped.
            val listRow = rowsAdapter.get(position) as? ListRow ?: return null
            val adapter = listRow.adapter as? ArrayObjectAdapter ?: return null
            val itemIndex = adapter.unmodifiableList<Any>().indexOfFirst { item ->
                (item as? TvSportBroadcastItem)?.broadcast?.id == broadcastId
            }
            return if (itemIndex == -1) null else position to itemIndex
        }
    }

    private class ItemSelectedListener(val fragment: TvSportHomeRowFragment) : OnItemViewSelectedListener {

        override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            // Selecting a telecast or channel sets the id to null, so no focus is restored after
            // the next page.
            val broadcast = item as? TvSportBroadcastItem
            fragment.selectedBroadcastId = broadcast?.broadcast?.id
            // Every selection change checks whether another page is needed.
            fragment.maybeLoadMoreSportcasts()
        }
    }

    private class ItemClickListener(val fragment: TvSportHomeRowFragment) : OnItemViewClickedListener {

        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            // Items of any other class are ignored.
            when (item) {
                is TvSportBroadcastItem -> fragment.openTvSportBroadcastDetails(item)
                is DvrTelecast -> fragment.openTvSportTelecast(item, fragment.authManager)
                is SportHomeChannel -> fragment.openTvSportChannel(item.id, item.isPurchased, fragment.authManager)
                else -> Unit
            }
        }
    }

    /**
     * reset starts again from offset 0 but keeps the current list on screen until the response
     * replaces it.
     */
    internal fun loadSportcasts(reset: Boolean) {
        val params = sportcastsParams ?: return
        if (sportcastsJob?.isActive == true || isSportcastsPageLoading) return
        if (reset) {
            sportcastsOffset = 0
            hasNextSportcastsPage = true
        } else if (!hasNextSportcastsPage) {
            return
        }

        isSportcastsPageLoading = true
        // Only the very first load hides the grid and shows the spinner. A refresh after data
        // arrived keeps the grid visible.
        val isInitialLoad = sportcasts == null
        if (isInitialLoad) {
            verticalGridView?.visibility = View.INVISIBLE
            loadingStateView.setLoading(true)
        }

        sportcastsJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Requests a page of 25 at the current offset.
                val result = sportcastsRepository.api.sportcasts(
                    25,
                    params.event,
                    sportcastsOffset,
                    params.filters
                )
                // Offset 0 replaces the list. Later pages are appended and duplicates are dropped,
                // keeping the first copy. For example, [a,b] plus page [b,c] gives [a,b,c], and
                // the offset goes from 2 to 4.
                sportcasts = if (sportcastsOffset == 0) {
                    result.items
                } else {
                    (sportcasts.orEmpty() + result.items).distinctBy(Broadcast::id)
                }
                sportcastsOffset += result.items.size
                // An empty page also ends paging, so a server that keeps reporting more cannot
                // cause endless requests.
                hasNextSportcastsPage = result.hasNext && result.items.isNotEmpty()
                // The selected broadcast is reselected even if the rebuild moved it to another row
                // or index.
                pendingBroadcastFocusId = selectedBroadcastId
                rowsAdapter.setItems(createRows(), null)

                if (isInitialLoad) {
                    revealInitialSportcasts()
                } else {
                    // Posting defers the focus search until after the rebuilt rows reach the grid.
                    view?.post { restoreBroadcastFocusIfNeeded() }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still ends as cancelled.
                if (e is CancellationException) throw e
                Timber.w(e, "Unable to load TV sportcasts, rowId = ${row.id}")
                // Failures on later pages are only logged. hasNextSportcastsPage is unchanged, so
                // a later selection can try again.
                if (isInitialLoad) {
                    loadingStateView.setError()
                }
            } finally {
                isSportcastsPageLoading = false
            }
        }
    }

    /**
     * After the first page, the grid starts at the top row regardless of any earlier selection.
     */
    private fun revealInitialSportcasts() {
        val view = view ?: return
        val grid = verticalGridView ?: return

        grid.alpha = 0f
        grid.visibility = View.VISIBLE
        pendingBroadcastFocusId = null
        setSelectedPosition(0, false)
        grid.requestFocus()

        // Fade the rows in once they have been laid out
        grid.doOnPreDraw {
            // The fade is skipped if the view was replaced before the first draw.
            if (this.view !== view) return@doOnPreDraw
            loadingStateView.setLoading(false)
            grid.animate().alpha(1f)
        }
    }

    /**
     * Loads when the selected row is one of the last two. With 5 rows, selectedPosition 3 or 4
     * triggers the load.
     */
    internal fun maybeLoadMoreSportcasts() {
        if (sportcastsParams != null && !isSportcastsPageLoading && hasNextSportcastsPage) {
            if (selectedPosition >= rowsAdapter.size() - 2) {
                loadSportcasts(reset = false)
            }
        }
    }

    /**
     * A null title gives a row with no header.
     */
    private fun createRow(title: String?, id: Long, items: List<*>): ListRow {
        val adapter = ArrayObjectAdapter(itemPresenterSelector)
        adapter.setItems(items, null)
        val header = if (title != null) HeaderItem(id, title) else null
        return ListRow(header, adapter)
    }

    /**
     * Broadcast rows prefer loaded sportcasts and fall back to the row's own broadcasts. They are
     * sorted, then grouped by a year-month-day key in first-seen order, and the relative title
     * falls back to day and month.
     */
    private fun createRows(): ArrayList<ListRow> {
        return if (row.type == "broadcasts") {
            (sportcasts ?: row.broadcasts).sortedForSportHomeRow().groupBy { broadcast ->
                DateTime.format("%1\$tY-%1\$tm-%1\$td", broadcast.startTime)
            }.mapTo(ArrayList(sportcasts?.size ?: row.broadcasts.size)) { broadcastsByDate ->
                val startTime = broadcastsByDate.value.first().startTime
                val title = broadcastsByDate.key.let { dateKey ->
                    formatSportRelativeDateTitle(requireContext(), dateKey)
                        ?: DateTime.format("%1\$te %1\$tB", startTime)
                }
                val items = broadcastsByDate.value.mapTo(ArrayList(broadcastsByDate.value.size)) { broadcast ->
                    TvSportBroadcastItem(
                        formatSportTitle(
                            broadcast.event?.name
                                ?: broadcast.sport?.name
                                ?: row.name
                        ),
                        broadcast.event?.images?.cardSmall,
                        broadcast.event?.images?.tablet,
                        broadcast.event?.images?.cardSmall,
                        broadcast,
                        preferences.getIsShowScore(),
                        false,
                        broadcast.isPurchased,
                        TvSportBroadcastStatusStyle.Home
                    )
                }

                // The header id comes from the date key's hash.
                createRow(title, broadcastsByDate.key.hashCode().toLong(), items)
            }
        } else {
            // Other types become header-less rows of four with the chunk index as id, so 10
            // channels give rows of 4, 4 and 2. An unknown type gives no rows.
            val items = when (row.type) {
                "telecasts" -> row.telecasts
                "channels" -> row.channels
                else -> emptyList()
            }

            ArrayList<ListRow>().also { rows ->
                items.chunked(4).mapIndexedTo(rows) { index, rowItems ->
                    createRow(null, index.toLong(), rowItems)
                }
            }
        }
    }

    companion object {
        private const val ROW_EXTRA = "ROW_EXTRA"

        /**
         * Puts the row into the arguments so the fragment can be re-created with it.
         */
        fun create(row: SportHomeRow): TvSportHomeRowFragment {
            return TvSportHomeRowFragment().apply {
                arguments = bundleOf(ROW_EXTRA to row)
            }
        }
    }
}
