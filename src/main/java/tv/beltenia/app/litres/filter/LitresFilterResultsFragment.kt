/*
 * Shows a grid of books matching a filter query and loads them through the presenter, which
 * reports back through showLoading, showContent, appendContent, showError and showFilterNames. The
 * arguments bundle that create builds supplies the query, the preset params, the title and the
 * marker flag. The binding exists only between onCreateView and onDestroyView, so every view
 * callback depends on that window. Loading more items goes through endlessLoader. A swipe refresh
 * clears the adapter and resets the loader before reloading, and the retry and restore paths call
 * load with false.
 */
package tv.beltenia.app.litres.filter

import tv.beltenia.app.base.utils.PicassoContract

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.decorations.GridSpaceDecoration
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.utils.EndlessDataLoader
import tv.beltenia.app.base.utils.MenuItemMarker
import tv.beltenia.app.databinding.FragmentLitresFilterResultsBinding
import tv.beltenia.app.filter.LibraryFilterFragment
import tv.beltenia.app.litres.api.FilteredBook
import tv.beltenia.app.serials.models.FilterResponse

class LitresFilterResultsFragment : BaseMvpFragment<LitresGenresResultsContract.View, LitresFilterResultsPresenter>(), LitresGenresResultsContract.View {

    @Inject
    lateinit var picasso: PicassoContract


    private var _binding: FragmentLitresFilterResultsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so presenter
     * callbacks must stay within the view's lifetime.
     */
    private val binding get() = _binding!!

    @Inject
    override lateinit var presenter: LitresFilterResultsPresenter

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    /**
     * These values come from the arguments bundle that create fills under the companion's keys.
     */
    internal val presetParams by BundleExtractorDelegate(LitresFilterResultsFragmentSpecialInlinedArgsDefaultClosure())
    private val title by BundleExtractorDelegate(LitresFilterResultsFragmentSpecialInlinedArgsDefaultClosure4())
    internal val filtersQuery by BundleExtractorDelegate(LitresFilterResultsFragmentSpecialInlinedArgsDefaultClosure2())
    private val isMarkerVisible by BundleExtractorDelegate(LitresFilterResultsFragmentSpecialInlinedArgsDefaultClosure3())

    /**
     * The adapter is a fragment field, not a view field, so its items survive view recreation;
     * onViewStateRestored relies on that. It shares the same endlessLoader instance.
     */
    internal val booksAdapter by lazy { FilteredBooksAdapter(LitresFilterBookClickAction(this), endlessLoader) }
    /**
     * The loader's callbacks load with true and, on failure, reuse showError.
     * LazyThreadSafetyMode.NONE means no locking, so the first access must happen on a single
     * thread.
     */
    internal val endlessLoader by lazy(LazyThreadSafetyMode.NONE) { EndlessDataLoader({ presenter.load(filtersQuery, true) }, { showError() }, 5) }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The span count is re-read from resources so the grid follows the new configuration, and
        // then every item is rebound for the new column width.
        val columnCount = resources.getInteger(R.integer.serials_column_count)
        (binding.itemsRecyclerView.layoutManager as GridLayoutManager).spanCount = columnCount
        booksAdapter.notifyItemRangeChanged(0, booksAdapter.itemCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Inject fields, including presenter, are set
        // before the base fragment's onCreate executes.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_litres_filter_results, container, false).also {
            _binding = FragmentLitresFilterResultsBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            setNavigationOnClickListener { getMainActivity()?.onBackPressed() }
            // A null title argument falls back to the string resource.
            title = this@LitresFilterResultsFragment.title ?: getString(R.string.filter_results_you_choosed)

            inflateMenu(R.menu.filter)
            menu.findItem(R.id.filterMenuItem)?.let { item ->
                item.setOnMenuItemClickListener {
                    getMainActivity()?.replaceFragment(LibraryFilterFragment.create(presetParams), false)
                    true
                }
                // Inside apply, the unqualified isMarkerVisible is the marker's own property, so
                // the fragment's argument is read through this@. updateIcon runs only when the
                // flag differs or the item was disabled.
                MenuItemMarker(view.context, item).apply {
                    val newValue = this@LitresFilterResultsFragment.isMarkerVisible
                    if (isMarkerVisible != newValue) {
                        isMarkerVisible = newValue
                        updateIcon()
                    }
                    if (!item.isEnabled) {
                        item.isEnabled = true
                        updateIcon()
                    }
                }
            }
        }

        val columnCount = resources.getInteger(R.integer.serials_column_count)
        val gridLayoutManager = GridLayoutManager(requireContext(), columnCount)
        with(binding.itemsRecyclerView) {
            layoutManager = gridLayoutManager
            // Padding is 8, 12, 8 and 4 dp converted to pixels, and each side falls back to 0 when
            // the fragment has no activity.
            setPadding(activity?.dipF(8)?.toInt() ?: 0,
                    activity?.dipF(12)?.toInt() ?: 0,
                    activity?.dipF(8)?.toInt() ?: 0,
                    activity?.dipF(4)?.toInt() ?: 0)
            addItemDecoration(GridSpaceDecoration(gridLayoutManager, activity?.dipF(4)?.toInt()
                ?: 0, activity?.dipF(8)?.toInt() ?: 0))
            adapter = booksAdapter
        }

        with(binding.loadingStateView) {
            setNoContentImage(R.drawable.ic_no_content_list)
            // Retrying from the loading state view reloads with false and leaves the adapter
            // untouched.
            setOnRefreshListener { presenter.load(filtersQuery, false) }
        }
        with(binding.swipeRefreshLayout) {
            // The filter names, the items and the loader state are all cleared before load, so the
            // new results replace the old list instead of adding to it.
            setOnRefreshListener {
                binding.filtersTextView.gone()
                booksAdapter.setItems(emptyList())
                endlessLoader.reset()
                presenter.load(filtersQuery, true)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // If the adapter kept its items across view recreation, only the loading indicator is
        // hidden; otherwise a load with false starts.
        if (booksAdapter.itemCount > 0) {
            binding.loadingStateView.setLoading(false)
        } else {
            presenter.load(filtersQuery, false)
        }
    }

    override fun showLoading(reset: Boolean) {
        // While the pull-to-refresh spinner is showing, the loading state view is skipped so two
        // indicators don't appear; the second argument tells it whether items are already listed.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.loadingStateView.showLoading(binding.swipeRefreshLayout, booksAdapter.itemCount > 0)
        }
    }

    override fun showContent(data: List<FilteredBook>) {
        binding.apply {
            if (swipeRefreshLayout.isRefreshing) swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout.visible()
            // A non-empty result replaces the list and enables endlessLoader. An empty one clears
            // the adapter, hides the list and shows the empty message, and it does not enable the
            // loader.
            if (data.isNotEmpty()) {
                itemsRecyclerView.visible()
                loadingStateView.setLoading(false)
                booksAdapter.setItems(data, null)
                endlessLoader.isEnabled = true
            } else {
                booksAdapter.setItems(emptyList(), null)
                itemsRecyclerView.gone()
                loadingStateView.setNoContent(R.string.filter_results_is_empty)
            }
        }
    }

    override fun showError() {
        binding.apply {
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            // The side flag is true when the adapter already holds items.
            loadingStateView.showError(swipeRefreshLayout, side = booksAdapter.itemCount > 0)
        }
    }

    override fun showFilterNames(filterNames: String) {
        with(binding.filtersTextView) {
            // An empty string hides the text view.
            setVisible(filterNames.isNotEmpty())
            text = filterNames
        }
    }

    override fun appendContent(data: List<FilteredBook>) {
        // Adds items after the existing ones, whereas showContent replaces the whole list.
        booksAdapter.appendItems(data)
    }

    companion object {
        /**
         * A null title is stored as is and triggers the toolbar fallback in onViewCreated.
         */
        fun create(params: FilterResponse.PresetParams, filtersQuery: String, isMarkerVisible: Boolean, title: String?): LitresFilterResultsFragment {
            return LitresFilterResultsFragment().apply {
                arguments = bundleOf(
                    PARAMS_EXTRA to params,
                    FILTERS_QUERY_EXTRA to filtersQuery,
                    IS_MARKER_VISIBLE_EXTRA to isMarkerVisible,
                    TITLE_EXTRA to title
                )
            }
        }

        /**
         * The bundle keys used by create.
         */
        private val PARAMS_EXTRA = "FILTER_PARAMS_EXTRA"
        private val TITLE_EXTRA = "TITLE_EXTRA"
        private val FILTERS_QUERY_EXTRA = "FILTERS_QUERY_EXTRA"
        private val IS_MARKER_VISIBLE_EXTRA = "IS_MARKER_VISIBLE_EXTRA"
    }
}
