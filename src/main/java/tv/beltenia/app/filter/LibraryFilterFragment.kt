/*
 * Shows a list of filter rows that the presenter loads, lets the user set or clear the options of
 * each row, and opens a results screen for the query the presenter builds. The presenter is built
 * lazily from preset parameters taken from the fragment arguments, so it needs the injection done
 * in onCreate. The presenter drives the screen through showLoading, showContent, showError and
 * showFilterResults. The view binding exists only between onCreateView and onDestroyView.
 */
package tv.beltenia.app.filter

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.databinding.FragmentLibraryFilterBinding
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.serials.adapters.FiltersAdapter
import tv.beltenia.app.serials.fragments.SerialsFilterResultsFragment
import tv.beltenia.app.serials.models.Filter
import tv.beltenia.app.serials.models.FilterResponse

class LibraryFilterFragment : BaseMvpFragment<LibraryFilterContract.View, LibraryFilterContract.Presenter>(), LibraryFilterContract.View {

    /**
     * Components
     */
    @Inject
    lateinit var presenterFactory: LibraryFilterContract.PresenterFactory
    /**
     * Read from the arguments under FILTER_PARAMS_EXTRA, which only create() fills, so building
     * the fragment another way leaves this value unset.
     */
    private val presetParams: FilterResponse.PresetParams by args(FILTER_PARAMS_EXTRA)
    /**
     * Lazy so that presenterFactory, a lateinit set by injection, is read only on first use;
     * touching the presenter before onCreate would throw.
     */
    override val presenter: LibraryFilterContract.Presenter by lazy {
        presenterFactory.create(presetParams)
    }

    /**
     * Views
     */
    internal val filtersAdapter = FiltersAdapter()
    private lateinit var clearFiltersItem: MenuItem

    /**
     * View binding
     */
    private var _binding: FragmentLibraryFilterBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenterFactory is already set while the base
        // class runs its onCreate.
        App.component.apply {
            inject(this@LibraryFilterFragment)
        }
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentLibraryFilterBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            setTitle(R.string.filter)
            inflateMenu(R.menu.filter_actions)
        }
        clearFiltersItem = binding.toolbar.menu.findItem(R.id.clearMenuItem).apply {
            // Colors the whole title red; a null title gives an empty span from 0 to 0.
            val spannableTitle = SpannableString(title)
            spannableTitle.setSpan(ForegroundColorSpan(getColorCompat(R.color.red)),
                    0, title?.length ?: 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            title = spannableTitle
            // Stays hidden until the presenter reports loading with rows present, or content.
            isVisible = false
            setOnMenuItemClickListener {
                presenter.clearFilters()
                // Returning true marks the click as handled.
                true
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = filtersAdapter
        }
        // A filter row opens its options in a bottom sheet; the choice is written back to the row.
        filtersAdapter.onFilterClickListener = FilterOptionsSheetOpener(view, this)
        binding.applyFilterButton.setOnClickListener(ApplyFiltersClickListener(this))
        binding.loadingStateView.setOnRefreshListener {
            presenter.load(true)
        }

        presenter.load(false)
    }

    override fun showLoading() {
        // True only after a previous showContent filled the adapter, so a reload keeps the old
        // rows and clear action on screen.
        val contentAvailable = filtersAdapter.items.size > 0
        binding.loadingStateView.showLoading(binding.contentLayout, contentAvailable)
        clearFiltersItem.isVisible = contentAvailable
    }

    override fun showContent(filters: List<Filter>, selectedFilters: List<Filter>) {
        binding.contentLayout.visible()
        binding.loadingStateView.setLoading(false)
        clearFiltersItem.isVisible = true
        filtersAdapter.items.clear()
        // Rebuilds every row: a row takes the options of the first selected filter with the same
        // code, otherwise its defaults. With filters A and B and a selection holding B with option
        // x, A gets its defaults and B gets x.
        filters.forEach { filter ->
            filtersAdapter.items.add(FiltersAdapter.FilterPM(filter,
                    selectedFilters.firstOrNull { it.code == filter.code }?.options
                            ?: filter.defaultOptions))
        }
        // A full refresh, since the whole list was replaced.
        filtersAdapter.notifyDataSetChanged()
    }

    override fun showError() {
        val contentAvailable = filtersAdapter.items.size > 0
        binding.loadingStateView.showError(binding.contentLayout,
                R.string.screen_loading_failed_description, R.string.page_loading_failed_title,
                contentAvailable, true)
    }

    override fun showFilterResults(filterType: FilterType, filterQuery: String) {
        // Pops this screen first, so the results take its place instead of stacking on top; if the
        // activity is not a MainActivity, only the pop happens.
        activity?.popBackStack()
        (activity as? MainActivity)?.replaceFragment(when (filterType) {
            FilterType.CINEMA -> SerialsFilterResultsFragment.create(presetParams, filterQuery,
                    isMarkerVisible = true)
            FilterType.LITRES -> LitresFilterResultsFragment.create(presetParams, filterQuery,
                    isMarkerVisible = true, null)
        })
    }

    companion object {
        private const val FILTER_PARAMS_EXTRA = "FILTER_PARAMS_EXTRA"

        /**
         * The params go into the Bundle through bundleOf, so their type must be one a Bundle can
         * hold or bundleOf throws.
         */
        fun create(params: FilterResponse.PresetParams) = LibraryFilterFragment().apply {
            arguments = bundleOf(FILTER_PARAMS_EXTRA to params)
        }
    }
}
