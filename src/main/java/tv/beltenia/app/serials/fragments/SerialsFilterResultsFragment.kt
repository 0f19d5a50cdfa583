/*
 * Shows a paged grid of serials that match a filter query and loads its pages through the injected
 * presenter, which answers through the View callbacks below. The values bundled by create are read
 * back as properties. The query drives the first load, pull-to-refresh, retry, endless paging and
 * sorting reloads. The endless loader reads the grid layout manager, so it must not be touched
 * before onViewCreated installs that manager. onViewStateRestored then either reuses the adapter's
 * items or starts a load. Tapping a serial opens its details screen, logging an actor-screen event
 * first when the screen was opened from actors.
 */
package tv.beltenia.app.serials.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode.NONE
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaAction
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.filter.LibraryFilterFragment
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.base.utils.MenuItemMarker
import tv.beltenia.app.databinding.FragmentSerialsFilterResultsBinding
import tv.beltenia.app.serials.adapters.FilteredSerialsAdapter
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.FilteredSerial
import tv.beltenia.app.serials.models.Sorting
import tv.beltenia.app.serials.presenters.SerialsFilterResultsPresenter

class SerialsFilterResultsFragment : BaseMvpFragment<SerialsFilterResultsContract.View, SerialsFilterResultsContract.Presenter>(),
    SerialsFilterResultsContract.View {

    /**
     * Set by App.component.inject in onCreate; the lateinit field throws if it is read before
     * then.
     */
    @Inject
    override lateinit var presenter: SerialsFilterResultsPresenter

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    /**
     * Read under the same keys that create writes into the arguments bundle.
     */
    internal val presetParams: FilterResponse.PresetParams by args(FILTER_PARAMS_EXTRA)
    internal val filtersQuery: String by args(FILTERS_QUERY_EXTRA)
    private val isMarkerVisible: Boolean by args(IS_MARKER_VISIBLE_EXTRA)
    private val title: String? by args(TITLE_EXTRA)
    internal val isFromActors: Boolean by args(IS_FROM_ACTORS_EXTRA)

    /**
     * Non-null only between onCreateView and onDestroyView; binding's !! throws if it is used
     * outside that window.
     */
    private var _binding: FragmentSerialsFilterResultsBinding? = null
    private val binding get() = _binding!!

    /**
     * Created lazily without synchronization, so it must be used from the main thread only. It
     * lives on the fragment, so its items outlast a destroyed view, which is what
     * onViewStateRestored checks for. Passing serialsEndlessLoader builds the loader as well, and
     * that reads the RecyclerView's layout manager.
     */
    private val serialsAdapter: FilteredSerialsAdapter by lazy(NONE) {
        FilteredSerialsAdapter({ serial ->
            val position = serialsAdapter.getDiffer().currentList.indexOf(serial)

            if (isFromActors) {
                val getMoviesWith = getString(R.string.actors_get_serials_movies, serial.name)
                yandexMetrica.actorsScreenAnalytics(
                    YandexMetricaAction.ACTOR_SCREEN,
                    getMoviesWith,
                    position,
                    serial.name,
                    serial.id
                )
            }

            getMainActivity()?.replaceFragment(SerialDetailsFragment.create(serial.id))
        }, serialsEndlessLoader)
    }

    private val serialsEndlessLoader: EndlessDataLoader by lazy(NONE) {
        // The cast needs the GridLayoutManager that onViewCreated installs before this lazy value
        // is first read.
        object : EndlessDataLoader(binding.itemsRecyclerView.layoutManager as GridLayoutManager) {
            override fun onAppend(totalItemsCount: Int, startPosition: Int) {
                // The page counts are ignored; the presenter is asked for the next page of the
                // same filter query.
                presenter.loadNext(filtersQuery)
            }
        }
    }

    override fun appendContent(data: List<FilteredSerial>) {
        // Adds a later page after the items already shown; setItems in showContent replaces them
        // instead.
        serialsAdapter.appendItems(data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Read again because the resource can give a different count for the new configuration.
        val columnCount = resources.getInteger(R.integer.serials_column_count)
        (binding.itemsRecyclerView.layoutManager as GridLayoutManager).spanCount = columnCount

        // Rebinds every item so cells are re-measured for the new span count. With 20 items,
        // positions 0 to 19 are rebound.
        serialsAdapter.notifyItemRangeChanged(0, serialsAdapter.itemCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so the presenter field is already set while the base
        // class runs its own onCreate.
        App.component.inject(this)
        super.onCreate(savedInstanceState)

        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentSerialsFilterResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not kept by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            // Back navigation returns to the previous screen.
            parentFragmentManager.popBackStack()
        }

        // A null title argument falls back to the generic filter-results title.
        binding.toolbar.title = title ?: getString(R.string.filter_results_you_choosed)

        with(binding.toolbar) {
            inflateMenu(R.menu.filter)

            // If the menu has no filter item, the click handler and marker setup are skipped.
            val filterMenuItem = menu.findItem(R.id.filterMenuItem) ?: return@with
            filterMenuItem.setOnMenuItemClickListener {
                getMainActivity()?.replaceFragment(LibraryFilterFragment.create(presetParams), false)
                true
            }

            // The icon is redrawn only when the marker state or the enabled flag actually changes.
            with(MenuItemMarker(view.context, filterMenuItem)) {
                if (this.isMarkerVisible != this@SerialsFilterResultsFragment.isMarkerVisible) {
                    this.isMarkerVisible = this@SerialsFilterResultsFragment.isMarkerVisible
                    updateIcon()
                }

                if (!filterMenuItem.isEnabled) {
                    filterMenuItem.isEnabled = true
                    updateIcon()
                }
            }
        }

        val columnCount = resources.getInteger(R.integer.serials_column_count)
        val gridLayoutManager = GridLayoutManager(view.context, columnCount)
        binding.itemsRecyclerView.layoutManager = gridLayoutManager

        // Resets the loader's paging state for this view. isLoading starts true, and showContent
        // enables the loader once a non-empty first page arrives.
        with(serialsEndlessLoader) {
            previousTotal = 0
            isLoading = true
        }

        with(binding.itemsRecyclerView) {
            layoutManager = gridLayoutManager
            // Padding is given in dp and converted to pixels; it falls back to 0 when the fragment
            // has no activity.
            setPadding(activity?.dipF(8)?.toInt() ?: 0,
                       activity?.dipF(12)?.toInt() ?: 0,
                       activity?.dipF(8)?.toInt() ?: 0,
                       activity?.dipF(4)?.toInt() ?: 0)
            // Spacing between grid cells is 4 dp and 8 dp, converted the same way.
            addItemDecoration(GridSpaceDecoration(gridLayoutManager,
                                                  activity?.dipF(4)?.toInt() ?: 0,
                                                  activity?.dipF(8)?.toInt() ?: 0))
            adapter = serialsAdapter
        }

        with(binding.loadingStateView) {
            setNoContentImage(R.drawable.ic_no_content_list)

            setOnRefreshListener {
                // Retry from the loading state view passes false, while pull-to-refresh and
                // sorting changes pass true.
                presenter.load(this@SerialsFilterResultsFragment.filtersQuery, false)
            }
        }

        with(binding.swipeRefreshLayout) {
            setOnRefreshListener {
                presenter.load(this@SerialsFilterResultsFragment.filtersQuery, true)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Items survived the view recreation, no need to reload
        if (serialsAdapter.itemCount > 0) {
            binding.loadingStateView.setLoading(false)
            return
        }

        // With no items yet, the first page for the query is requested.
        presenter.load(filtersQuery, false)
    }

    override fun showContent(data: List<FilteredSerial>) {
        // Stops the pull-to-refresh spinner if this result came from a swipe.
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }

        binding.swipeRefreshLayout.visible()

        // A non-empty result replaces the adapter's items and turns endless paging on.
        if (data.isNotEmpty()) {
            binding.itemsRecyclerView.visible()
            binding.loadingStateView.setLoading(false)
            serialsAdapter.setItems(data, null)
            serialsEndlessLoader.isEnabled = true
        } else {
            // An empty result clears old items and hides the grid behind the no-results message;
            // the loader's enabled flag is left as it was.
            serialsAdapter.setItems(emptyList(), null)
            binding.itemsRecyclerView.gone()
            binding.loadingStateView.setNoContent(getString(R.string.filter_results_is_empty),
                                                  getString(R.string.search_no_results))
        }
    }

    override fun showError() {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }

        // Tells the loading view whether content is already on screen, judged by the adapter's
        // item count.
        binding.loadingStateView.showError(binding.swipeRefreshLayout,
                                           R.string.screen_loading_failed_description,
                                           R.string.page_loading_failed_title,
                                           serialsAdapter.itemCount > 0, true)
    }

    override fun showFilterNames(filterNames: String) {
        // An empty string hides the filter summary line.
        binding.filtersTextView.setVisible(filterNames.isNotEmpty())
        binding.filtersTextView.text = filterNames
    }

    override fun showLoading() {
        if (binding.swipeRefreshLayout.isRefreshing) {
            // A running swipe spinner already shows progress, so the full loading state is not
            // shown on top of it.
            return
        }

        // Passes whether items already exist, so the loading view can tell a first load from a
        // reload.
        binding.loadingStateView.showLoading(binding.swipeRefreshLayout, serialsAdapter.itemCount > 0)
    }

    override fun showSorting(sorting: Sorting, selectedOptionId: String) {
        // Adds a new sorting submenu to the toolbar on each call, shown as an always-visible
        // action with the sort icon.
        val menu = binding.toolbar.menu.addSubMenu(Menu.NONE,
                                                   0,
                                                   Menu.FIRST,
                                                   getString(R.string.filter_results_sorting_hint)).apply {
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    .setIcon(R.drawable.ic_sort)
        }

        // Each option is added to CUSTOM_GROUP_ID, ordered by its index, and is pre-checked when
        // its id matches selectedOptionId.
        sorting.options.forEachIndexed { index, option ->
            menu.add(CUSTOM_GROUP_ID, Menu.NONE, index, option.name).apply {
                if (option.id == selectedOptionId) {
                    isChecked = true
                }

                setOnMenuItemClickListener {
                    // The presenter sorts by the first option of the selected sorting.
                    presenter.selectedSorting = sorting.copy(options = listOf(option))
                    // Reloads the same query with the refresh flag set, so results come back in
                    // the new order.
                    presenter.load(filtersQuery, true)
                    true
                }
            }
        }

        // Makes the group exclusive, so only one sorting option is checked at a time.
        menu.setGroupCheckable(CUSTOM_GROUP_ID, true, true)
    }

    companion object {
        /**
         * Shared group id for the sorting options, so setGroupCheckable can apply to all of them.
         */
        private const val CUSTOM_GROUP_ID = 10001

        private const val FILTER_PARAMS_EXTRA = "FILTER_PARAMS_EXTRA"
        private const val FILTERS_QUERY_EXTRA = "FILTERS_QUERY_EXTRA"
        private const val IS_MARKER_VISIBLE_EXTRA = "IS_MARKER_VISIBLE_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val IS_FROM_ACTORS_EXTRA = "IS_FROM_ACTORS_EXTRA"

        fun create(presetParams: FilterResponse.PresetParams,
                   filtersQuery: String,
                   isMarkerVisible: Boolean,
                   title: String? = null,
                   isFromActors: Boolean = false
        ): SerialsFilterResultsFragment = SerialsFilterResultsFragment().apply {
            // Each value goes under the key that its delegated property reads; a null title is
            // stored as is.
            arguments = bundleOf(FILTER_PARAMS_EXTRA to presetParams,
                                 FILTERS_QUERY_EXTRA to filtersQuery,
                                 IS_MARKER_VISIBLE_EXTRA to isMarkerVisible,
                                 TITLE_EXTRA to title,
                                 IS_FROM_ACTORS_EXTRA to isFromActors)
        }
    }
}
