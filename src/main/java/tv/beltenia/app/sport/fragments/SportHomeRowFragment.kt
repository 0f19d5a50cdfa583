/*
 * Shows one row of the sport home screen as a full-screen grid, and picks the layout manager,
 * spacing and adapter from the row's type string: "channels", "telecasts" or "broadcasts"; any
 * other type hides the list. For broadcasts, items are sorted, grouped by calendar day and placed
 * under date headers. When the row yields sportcasts params, further pages come from
 * SportcastsRepository in a coroutine tied to the view lifecycle, started by pull-to-refresh or by
 * the endless loader. Loaded pages and the saved scroll position live in fields that outlast the
 * view, so a recreated view redraws them and scrolls back.
 */
package tv.beltenia.app.sport.fragments

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.items.StringHeaderPM
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.databinding.FragmentSportHomeRowBinding
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.adapters.EventsAdapter
import tv.beltenia.app.sport.adapters.SportHomeChannelsAdapter
import tv.beltenia.app.sport.adapters.SportTelecastsAdapter
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.SportHomeEvent
import tv.beltenia.app.sport.models.SportHomeRow
import tv.beltenia.app.sport.models.SportcastsParams
import tv.beltenia.app.sport.models.getSportcastsParams
import tv.beltenia.app.sport.repos.SportcastsRepository
import tv.beltenia.app.sport.utils.formatSportTitle
import tv.beltenia.app.sport.utils.sortedForSportHomeRow

class SportHomeRowFragment : Fragment() {

    companion object {
        /**
         * The row is stored under "ROW_EXTRA", the same key the row delegate reads, so an instance
         * built without this factory needs that argument set by hand.
         */
        fun create(row: SportHomeRow) = SportHomeRowFragment().apply {
            arguments = bundleOf("ROW_EXTRA" to row)
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * posted and coroutine code goes through _binding with safe calls.
     */
    internal var _binding: FragmentSportHomeRowBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var authManager: AuthManagerContract

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    @Inject
    lateinit var preferences: PreferencesContract

    @Inject
    lateinit var remindersRepository: RemindersRepository

    @Inject
    lateinit var sportcastsRepository: SportcastsRepository

    internal val row: SportHomeRow by args("ROW_EXTRA")
    /**
     * Saved in onDestroyView and openBroadcastDetails, then used in onResume for broadcasts rows;
     * NO_POSITION means nothing has been saved.
     */
    internal var recyclerPosition: Int = RecyclerView.NO_POSITION
    internal var recyclerOffset: Int = 0
    /**
     * Number of sportcasts loaded so far, sent as the offset of the next page request.
     */
    internal var sportcastsOffset = 0
    /**
     * Turns false once a page comes back empty, which stops both the endless loader and non-reset
     * loads.
     */
    internal var hasNextSportcastsPage = true
    /**
     * Lets loadSportcasts skip a call while an earlier load is still active.
     */
    private var sportcastsJob: Job? = null
    internal var actionsPopup: ActionsPopup? = null
    private var sportcastsParams: SportcastsParams? = null
    /**
     * Null until the first successful load; once set, onViewCreated draws from it instead of the
     * row's embedded broadcasts and does not fetch again.
     */
    internal var sportcasts: List<Broadcast>? = null
    /**
     * The callback ignores its arguments and asks for the next page only while more pages are
     * expected.
     */
    internal val sportcastsEndlessLoader: EndlessDataLoader by lazy {
        EndlessDataLoader(false) { _, _, _ ->
            if (hasNextSportcastsPage) loadSportcasts(false)
        }
    }
    /**
     * Lazy and kept across view recreation, so its items survive onDestroyView. A click opens
     * details by broadcast id; the actions callback hands the view, broadcast and notification
     * flag to SportHomeRowFragmentBroadcastsAdapter22 together with this fragment and the name
     * "showBroadcastActions".
     */
    internal val broadcastsAdapter: EventsAdapter by lazy {
        EventsAdapter(
            preferences,
            { openBroadcastDetails(it.id) },
            { view, broadcast, isNotificationScheduled ->
                SportHomeRowFragmentBroadcastsAdapter22(
                    3, this, SportHomeRowFragment::class.java, "showBroadcastActions",
                    "showBroadcastActions(Landroid/view/View;Ltv/beltenia/app/sport/models/Broadcast;Z)V", 0
                ).invoke(view, broadcast, isNotificationScheduled)
            },
            sportcastsEndlessLoader
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so the lateinit fields are set before super.onCreate and the code
        // below run.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this, "rowId" to row.id, "rowName" to row.name)

        // Computed once per fragment; a null result leaves broadcasts rows without refresh or
        // paging.
        sportcastsParams = row.getSportcastsParams()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSportHomeRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before _binding is cleared, because it reads the layout manager from the
        // binding.
        saveRecyclerPosition()
        actionsPopup?.dismiss()
        actionsPopup = null
        // Detaching lets the long-lived broadcastsAdapter stop observing a RecyclerView that is
        // being destroyed.
        binding.itemsRecyclerView.adapter = null
        // The coroutine itself is cancelled with the view lifecycle scope; dropping the reference
        // lets the next view start a new load.
        sportcastsJob = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (row.type == "broadcasts" && _binding != null) {
            broadcastsAdapter.refreshScoreVisibility()
            // Posted so the scroll runs after the list has laid out. For example position 7 with
            // offset -40 puts item 7 forty pixels above the top padding.
            binding.itemsRecyclerView.post {
                val layoutManager = _binding?.itemsRecyclerView?.layoutManager as? GridLayoutManager
                    ?: return@post
                if (recyclerPosition != RecyclerView.NO_POSITION) {
                    layoutManager.scrollToPositionWithOffset(recyclerPosition, recyclerOffset)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.toolbar.title = row.name
        // Refresh stays off unless the broadcasts branch finds sportcasts params.
        binding.swipeRefreshLayout.isEnabled = false
        binding.loadingStateView.gone()
        binding.swipeRefreshLayout.visible()

        // Sizes in pixels from dp values; each falls back to 0 when no activity is attached.
        val spacing = activity?.dipF(12)?.toInt() ?: 0
        val padding = activity?.dipF(16)?.toInt() ?: 0
        val bottomPadding = activity?.dipF(4)?.toInt() ?: 0
        when (row.type) {
            "channels" -> {
                val row = row
                val adapter = SportHomeChannelsAdapter(SportHomeRowChannelOpener(this))
                val context = requireContext()
                val columns = resources.getInteger(R.integer.dvr_column_count)
                val layoutManager = GridLayoutManager(context, columns)
                binding.itemsRecyclerView.layoutManager = layoutManager
                // Channels get no list padding; their column gaps come only from
                // EqualGridSpaceDecoration.
                binding.itemsRecyclerView.addItemDecoration(EqualGridSpaceDecoration(layoutManager, spacing))
                binding.itemsRecyclerView.adapter = adapter
                adapter.setItems(row.channels)
            }
            "telecasts" -> {
                val row = row
                val adapter = SportTelecastsAdapter(yandexMetrica, SportHomeRowChannelClickHandler(row, this))
                val columns = resources.getInteger(R.integer.sport_home_telecasts_column_count)
                val layoutManager = GridLayoutManager(requireContext(), columns)
                binding.itemsRecyclerView.layoutManager = layoutManager
                binding.itemsRecyclerView.setPadding(padding, spacing, padding, bottomPadding)
                binding.itemsRecyclerView.addItemDecoration(GridSpaceDecoration(layoutManager, spacing, spacing))
                binding.itemsRecyclerView.adapter = adapter
                val eventName = row.name
                val telecasts = row.telecasts.map { SportTelecastsAdapter.Item.Telecast(eventName, it) }
                adapter.setItems(telecasts, null)
            }
            "broadcasts" -> {
                val row = row
                val context = requireContext()
                val columns = resources.getInteger(R.integer.sport_home_broadcasts_column_count)
                val layoutManager = GridLayoutManager(context, columns)
                // Headers span the whole row and cards take one column, see
                // createBroadcastSpanSizeLookup.
                layoutManager.spanSizeLookup = createBroadcastSpanSizeLookup(layoutManager)
                    .apply { isSpanIndexCacheEnabled = true }
                binding.itemsRecyclerView.layoutManager = layoutManager
                binding.itemsRecyclerView.setPadding(padding, spacing, padding, bottomPadding)
                binding.itemsRecyclerView.addItemDecoration(
                    GridSpaceDecoration(layoutManager, spacing, spacing)
                )
                binding.itemsRecyclerView.adapter = broadcastsAdapter
                // Prefers pages already fetched, so a return from details shows them instead of
                // the row's original broadcasts.
                renderBroadcasts(sportcasts ?: row.broadcasts)
                if (sportcastsParams != null) {
                    binding.swipeRefreshLayout.isEnabled = true
                    binding.swipeRefreshLayout.setOnRefreshListener { loadSportcasts(true) }
                    // The first view fetches page one; a later view only re-enables the loader if
                    // more pages are expected.
                    if (sportcasts == null) {
                        loadSportcasts(true)
                    } else if (hasNextSportcastsPage) {
                        sportcastsEndlessLoader.isEnabled = true
                    }
                }
            }
            else -> binding.swipeRefreshLayout.gone()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val binding = _binding ?: return
        val layoutManager = binding.itemsRecyclerView.layoutManager as? GridLayoutManager ?: return
        // Captured before the span count changes, then restored once the grid has been rebuilt.
        val layoutState = layoutManager.onSaveInstanceState()
        val adapter = binding.itemsRecyclerView.adapter ?: return

        when (row.type) {
            "channels" -> {
                layoutManager.spanCount = resources.getInteger(R.integer.dvr_column_count)
            }
            "telecasts" -> {
                layoutManager.spanCount = resources.getInteger(R.integer.sport_home_telecasts_column_count)
            }
            "broadcasts" -> {
                layoutManager.spanCount = resources.getInteger(R.integer.sport_home_broadcasts_column_count)
                layoutManager.spanSizeLookup = createBroadcastSpanSizeLookup(layoutManager)
            }
            else -> return
        }

        // Span indexes cached for the old column count are stale, so the cache is cleared for
        // every handled type.
        layoutManager.spanSizeLookup.isSpanIndexCacheEnabled = true
        layoutManager.spanSizeLookup.invalidateSpanIndexCache()

        // Setting the adapter to null, clearing the pool and reattaching it drops recycled views
        // that were sized for the old column count.
        binding.itemsRecyclerView.adapter = null
        binding.itemsRecyclerView.recycledViewPool.clear()
        binding.itemsRecyclerView.adapter = adapter
        binding.itemsRecyclerView.invalidateItemDecorations()
        // Posted so the saved scroll state is applied after the new layout pass.
        binding.itemsRecyclerView.post {
            layoutManager.onRestoreInstanceState(layoutState)
        }
    }

    private fun createBroadcastSpanSizeLookup(layoutManager: GridLayoutManager) =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Only broadcast cards take one column; the date headers span the full row.
                val isHeader = broadcastsAdapter.currentList.getOrNull(position) !is EventsAdapter.BroadcastItem
                // With 3 columns a header returns 3 and a card returns 1. A position past the end
                // of the list gives null from getOrNull and is sized like a header.
                return if (isHeader) layoutManager.spanCount else 1
            }
        }

    private fun loadSportcasts(reset: Boolean) {
        // Returns without work when the row has no params, when a load is running, or, for a
        // non-reset call, when no further page is expected.
        val params = sportcastsParams ?: return
        if (sportcastsJob?.isActive == true) return
        // A reset starts from offset 0 and replaces the list instead of appending to it.
        if (reset) {
            sportcastsOffset = 0
            hasNextSportcastsPage = true
            sportcastsEndlessLoader.reset()
        } else if (!hasNextSportcastsPage) {
            return
        }
        sportcastsJob = viewLifecycleOwner.lifecycleScope.launch {
            _binding?.swipeRefreshLayout?.isRefreshing = true
            try {
                val data = sportcastsRepository.getSportcasts(params, sportcastsOffset)
                // Example: a first page of 20 moves the offset to 20; if the next request returns
                // 0 items, hasNextSportcastsPage becomes false and the loader is turned off.
                sportcastsOffset += data.size
                hasNextSportcastsPage = data.isNotEmpty()
                // The reset flag captured at launch decides between replacing and appending.
                val loaded = if (reset) data else (sportcasts ?: emptyList()) + data
                sportcasts = loaded
                renderBroadcasts(loaded)
                sportcastsEndlessLoader.isEnabled = hasNextSportcastsPage
            } catch (error: CancellationException) {
                // Rethrown so the coroutine ends as cancelled when the view goes away, not as a
                // failed load.
                throw error
            } catch (error: Throwable) {
                // Other errors keep the current list and stop endless loading until a refresh
                // resets it.
                sportcastsEndlessLoader.isEnabled = false
            } finally {
                // Safe call because the view may have been destroyed while the request was
                // running.
                _binding?.swipeRefreshLayout?.isRefreshing = false
            }
        }
    }

    internal fun renderBroadcasts(allBroadcasts: List<Broadcast>) {
        // A broadcast counts as scheduled when the reminders cache has a type for its id.
        val scheduledBroadcastIds = allBroadcasts.mapNotNull { broadcast ->
            broadcast.id.takeIf { _ -> remindersRepository.getTypeFromCache(broadcast.id) != null }
        }.toSet()
        val isShowScore = broadcastsAdapter.preferences.getIsShowScore()
        // groupBy keeps first-appearance order, so the sorted order decides the day order. Three
        // broadcasts on two days become header, card, card, header, card.
        val items = allBroadcasts
            .sortedForSportHomeRow()
            .groupBy { DateTime.format("%1\$tY-%1\$tm-%1\$td", it.startTime) }
            .values
            .flatMap { group ->
                val date = DateTime.format("%1\$td %1\$tB", group.first().startTime)
                // The card title falls back from event name to sport name to row name; the event
                // falls back to the broadcast id and row name.
                listOf(StringHeaderPM(date)) + group.map { broadcast ->
                    EventsAdapter.createBroadcastItem(
                        broadcast,
                        (broadcast.event?.name ?: broadcast.sport?.name ?: row.name).formatSportTitle(),
                        SportHomeEvent(
                            id = broadcast.event?.id ?: broadcast.id,
                            name = broadcast.event?.name ?: row.name,
                            images = broadcast.event?.images
                        ),
                        broadcast.event?.images?.cardSmall,
                        isShowScore,
                        broadcast.id in scheduledBroadcastIds
                    )
                }
            }
        broadcastsAdapter.setItems(items, null)
    }

    internal fun openBroadcastDetails(broadcastId: String) {
        // Saved first so onResume can scroll back when this fragment is shown again.
        saveRecyclerPosition()
        getMainActivity()?.replaceFragment(SportBroadcastDetailsFragment.create(broadcastId))
    }

    private fun saveRecyclerPosition() {
        val recyclerView = _binding?.itemsRecyclerView ?: return
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager
            ?: return
        // Returns NO_POSITION for an empty list, and onResume then skips the scroll.
        recyclerPosition = layoutManager.findFirstVisibleItemPosition()
        // The offset is the view's top minus the list's top padding, or 0 when the view is not
        // found.
        recyclerOffset = layoutManager
            .findViewByPosition(recyclerPosition)
            ?.let { view -> view.top - recyclerView.paddingTop }
            ?: 0
    }

    class EqualGridSpaceDecoration(
        private val gridLayoutManager: GridLayoutManager,
        private val space: Int
    ) : RecyclerView.ItemDecoration() {
        init {
            // Enabled because getSpanIndex is called for every item on each offset pass.
            gridLayoutManager.spanSizeLookup.isSpanIndexCacheEnabled = true
        }

        // Splits the horizontal space between columns so that every column gets the same width
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // Views that are being removed have no adapter position and get no offsets.
            if (childAdapterPosition == RecyclerView.NO_POSITION) return
            val spanCount = gridLayoutManager.spanCount
            val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount)
            // With space 12 and 3 columns the left and right offsets are 12 and 4, 8 and 8, then 4
            // and 12: each column loses 16 pixels and adjacent cards are 12 apart.
            outRect.left = space - spanIndex * space / spanCount
            outRect.right = (spanIndex + 1) * space / spanCount
            outRect.bottom = space
        }
    }
}
