/*
 * Shows sports highlight broadcasts in a grid, either for the single date given in the arguments
 * or as a feed that pages in more items as the user scrolls. onViewCreated builds the grid, wires
 * the adapter and refresh listeners and asks the presenter for data. The presenter answers through
 * showContent, showDateContent, appendItems, showError and showLoading. The scroll position is
 * kept in recyclerViewState while the view is destroyed or the player is open, and the next
 * non-empty showContent restores it. Whether date is null decides which presenter call is made and
 * whether paging is active.
 */
package tv.beltenia.app.sport.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.databinding.BaseRecyclerRefreshableNoContentBinding
import tv.beltenia.app.main.fragments.MainFragment
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.sport.adapters.HighlightsAdapter
import tv.beltenia.app.sport.contracts.HighlightsContract
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightBroadcast
import tv.beltenia.app.sport.presenters.HighlightsPresenter

class HighlightsFragment : BaseMvpFragment<HighlightsContract.View, HighlightsContract.Presenter>(), HighlightsContract.View, MainFragment.Scroller {

    @Inject
    lateinit var authManager: AuthManagerContract
    @Inject
    lateinit var preferences: PreferencesContract
    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter throws outside
     * that window.
     */
    internal var _binding: BaseRecyclerRefreshableNoContentBinding? = null
    private val binding get() = _binding!!

    /**
     * Created through viewModels, so the presenter is scoped to the fragment and outlives view
     * destruction and recreation.
     */
    override val presenter: HighlightsContract.Presenter by viewModels<HighlightsPresenter> { viewModelFactory }

    internal lateinit var highlightsAdapter: HighlightsAdapter

    // Loads the next page when the list is scrolled to its end (only without a date filter)
    private val highlightsEndlessLoader by lazy(LazyThreadSafetyMode.NONE) {
        EndlessDataLoader { presenter.loadNext() }
    }

    /**
     * Number of grid spans, read from resources; also the span size of every full-width row.
     */
    internal var columnSpanCount = 0
    internal var actionsPopup: ActionsPopup? = null
    /**
     * Restored and cleared in showContent after items are set, because restoring a position into
     * an empty list would have nothing to scroll to.
     */
    private var recyclerViewState: Parcelable? = null

    /**
     * When non-null the screen is in date mode: data comes from loadByDate, appended pages are
     * ignored and results for any other date are dropped.
     */
    val date get() = arguments?.getString("DATE_EXTRA")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected fields are already set when the
        // base class code runs.
        App.component.inject(this)

        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BaseRecyclerRefreshableNoContentBinding.inflate(inflater, container)

        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The column resource can differ per configuration, so onConfigurationChanged reads it
        // again.
        columnSpanCount = resources.getInteger(R.integer.highlights_column_count)

        highlightsAdapter = HighlightsAdapter(preferences)

        val gridLayoutManager = GridLayoutManager(context, columnSpanCount)
        gridLayoutManager.spanSizeLookup = createSpanSizeLookup().apply { isSpanIndexCacheEnabled = true }

        binding.recyclerView.layoutManager = gridLayoutManager
        // dp values are converted to whole pixels, and each side falls back to 0 when the fragment
        // has no activity.
        binding.recyclerView.setPadding(activity?.dipF(16)?.toInt() ?: 0, activity?.dipF(12)?.toInt() ?: 0, activity?.dipF(16)?.toInt() ?: 0, activity?.dipF(4)?.toInt() ?: 0)
        binding.recyclerView.addItemDecoration(GridSpaceDecoration(gridLayoutManager, activity?.dipF(12)?.toInt() ?: 0, activity?.dipF(12)?.toInt() ?: 0))
        binding.recyclerView.adapter = highlightsAdapter
        // Only feed mode gets the endless loader as the bind listener; date mode has no further
        // pages.
        date?.let {
        } ?: run {
            highlightsAdapter.onItemBindListener = highlightsEndlessLoader
        }
        highlightsAdapter.onHighlightClickListener = {
            openHighlightPlayer(it)
        }
        highlightsAdapter.onHighlightLongClickListener = HighlightsFragmentHighlightActions(this)

        // Both pull-to-refresh and the loading view's retry repeat the initial request for the
        // current mode.
        binding.swipeRefreshLayout.setOnRefreshListener {
            date?.let {
                presenter.loadByDate(it)
            } ?: run {
                presenter.load(false)
            }
        }

        binding.loadingStateView.setOnRefreshListener {
            date?.let {
                presenter.loadByDate(it)
            } ?: run {
                presenter.load(false)
            }
        }
        binding.loadingStateView.setNoContentImage(R.drawable.ic_no_content)

        date?.let {
            presenter.loadByDate(it)
        } ?: run {
            presenter.load(false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Rebinds all rows when returning to the screen; skipped when there is no view to redraw.
        if (_binding != null) {
            highlightsAdapter.notifyDataSetChanged()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The column count may change with the configuration, so the grid is rebuilt in place. The
        // scroll state is saved, the span count and lookup are replaced, and the adapter is
        // detached and the view pool cleared so no cached item keeps its old width. For example,
        // going from 2 to 3 columns makes each highlight take 1 of 3 spans.
        _binding?.recyclerView?.let { recyclerView ->
            (recyclerView.layoutManager as? GridLayoutManager)?.let { gridLayoutManager ->
                val recyclerViewState = gridLayoutManager.onSaveInstanceState()
                columnSpanCount = resources.getInteger(R.integer.highlights_column_count)
                gridLayoutManager.spanCount = columnSpanCount
                val spanSizeLookup = createSpanSizeLookup()
                gridLayoutManager.spanSizeLookup = spanSizeLookup
                spanSizeLookup.isSpanIndexCacheEnabled = true
                spanSizeLookup.invalidateSpanIndexCache()
                recyclerView.adapter = null
                recyclerView.recycledViewPool.clear()
                recyclerView.adapter = highlightsAdapter
                recyclerView.invalidateItemDecorations()
                // GridLayoutManager extends LinearLayoutManager, so its saved state has this type.
                val savedState = recyclerViewState as LinearLayoutManager.SavedState?
                recyclerView.post {
                    gridLayoutManager.onRestoreInstanceState(savedState)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The position is saved before the binding is cleared so showContent can restore it when
        // the view is recreated.
        val gridLayoutManager = binding.recyclerView.layoutManager
        recyclerViewState = gridLayoutManager?.onSaveInstanceState()
        // The popup is tied to this view and must not outlive it.
        actionsPopup?.dismiss()
        actionsPopup = null

        _binding = null
    }

    override fun showContent(data: List<HighlightBroadcast>) {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        binding.swipeRefreshLayout.visible()
        if (data.isNotEmpty()) {
            binding.recyclerView.visible()
            binding.loadingStateView.setLoading(false)
            highlightsAdapter.setItems(data)
            recyclerViewState?.let {
                _binding?.recyclerView?.layoutManager?.onRestoreInstanceState(it)
                recyclerViewState = null
            }
            // Paging is switched on only in feed mode, after a non-empty page has arrived.
            date ?: run {
                highlightsEndlessLoader.isEnabled = true
            }
        } else {
            // Clearing the adapter also makes showError and showLoading treat the list as empty
            // afterwards.
            highlightsAdapter.setItems(emptyList())
            binding.recyclerView.gone()
            binding.loadingStateView.setNoContent(date?.let { R.string.no_highlights_for_date } ?: R.string.no_highlights)
        }
    }

    override fun showDateContent(date: String, data: List<HighlightBroadcast>) {
        // Results tagged with a date other than this fragment's are ignored.
        if (date != this.date) {
            return
        }
        showContent(data)
    }

    override fun showError() {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        binding.loadingStateView.showError(binding.swipeRefreshLayout, R.string.screen_loading_failed_description, R.string.page_loading_failed_title, highlightsAdapter.items.isNotEmpty(), true)
    }

    override fun showLoading() {
        // During pull-to-refresh the swipe spinner already shows progress, so the loading view is
        // left alone.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, highlightsAdapter.items.isNotEmpty())
        }
    }

    override fun scrollUp() {
        _binding?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun appendItems(items: List<HighlightBroadcast>) {
        // Date mode shows one fixed list, so extra pages are discarded.
        if (date != null) {
            return
        }

        highlightsAdapter.appendItems(items)
    }

    // Highlights take one column, every other item spans the whole row
    private fun createSpanSizeLookup() = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The lookup reads adapter items by position, so it must match the adapter's current
            // list. With columnSpanCount 3, each HighlightPM takes 1 span (three per row), and any
            // other item takes all 3 spans and fills its own row.
            return if (highlightsAdapter.items[position] is HighlightsAdapter.HighlightPM) 1 else columnSpanCount
        }
    }

    internal fun openHighlightPlayer(highlight: Highlight) {
        val gridLayoutManager = binding.recyclerView.layoutManager
        // The position is saved before navigating away so the list comes back at the same spot.
        recyclerViewState = gridLayoutManager?.onSaveInstanceState()

        getMainActivity()?.let { activity ->
            val playlist = ArrayList(highlightsAdapter.items.filterIsInstance<HighlightsAdapter.HighlightPM>().map { highlightPM -> highlightPM.highlight.toPlaybackItem() })
            activity.showPlayerFragment(HighlightsPlayerFragment.create(highlight.id, highlight.name, playlist))
        }
    }

}
