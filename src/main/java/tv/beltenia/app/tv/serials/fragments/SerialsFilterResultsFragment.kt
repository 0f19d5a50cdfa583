/*
 * Shows the serials matching a filter query in a five-column Leanback grid, driven by
 * SerialsFilterResultsPresenter through the SerialsFilterResultsContract.View callbacks. The
 * arguments written by create are read through the extractor delegates. onCreate builds the
 * adapter and listeners, onViewCreated attaches the presenter and starts the first load, and
 * onDestroyView detaches it. The presenter calls showLoading, showContent, appendContent,
 * showError and showFilterNames to update the adapter, loading view and title. The selected grid
 * position is kept across recreation so the title stays hidden when the restored selection is
 * below the first row.
 */
package tv.beltenia.app.tv.serials.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridPresenter

import javax.inject.Inject

import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.extensions.BundleExtractorDelegate
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract
import tv.beltenia.app.serials.models.FilteredSerial
import tv.beltenia.app.serials.models.Sorting
import tv.beltenia.app.serials.presenters.SerialsFilterResultsPresenter
import tv.beltenia.app.tv.base.fragments.TvLoadingStateView
import tv.beltenia.app.tv.base.utils.VerticalGridPaging
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.serials.adapters.SerialsFilterResultsAdapter
import tv.beltenia.app.tv.serials.itempresenters.SerialItem

class SerialsFilterResultsFragment : VerticalGridSupportFragment(), SerialsFilterResultsContract.View {

    companion object {
        internal const val FILTERS_QUERY_EXTRA = "FILTERS_QUERY_EXTRA"
        internal const val TITLE_EXTRA = "TITLE_EXTRA"
        internal const val IS_FROM_ACTORS_EXTRA = "IS_FROM_ACTORS_EXTRA"
        internal const val IS_SHOW_SUBTITLE_EXTRA = "IS_SHOW_SUBTITLE_EXTRA"

        private const val SELECTED_POSITION_STATE = "SELECTED_POSITION_STATE"
        private const val IS_TITLE_HIDDEN_STATE = "IS_TITLE_HIDDEN_STATE"
        private const val BROWSE_TITLE_SAVED_STATE = "titleShow"

        private const val NO_POSITION = -1

        /**
         * Every argument key is written, with titleExtra possibly null, so fragments built here
         * always give the Boolean extractors a value.
         */
        fun create(
            filtersQuery: String,
            titleExtra: String? = null,
            isFromActors: Boolean = false,
            isShowSubtitle: Boolean = false
        ) = SerialsFilterResultsFragment().apply {
            arguments = bundleOf(
                FILTERS_QUERY_EXTRA to filtersQuery,
                TITLE_EXTRA to titleExtra,
                IS_FROM_ACTORS_EXTRA to isFromActors,
                IS_SHOW_SUBTITLE_EXTRA to isShowSubtitle
            )
        }
    }

    private val filtersQuery: String by BundleExtractorDelegate(FiltersQueryExtractor())

    private val titleExtra: String? by BundleExtractorDelegate(TitleExtraExtractor())

    private val isFromActors: Boolean by BundleExtractorDelegate(IsFromActorsExtractor())

    private val isShowSubtitle: Boolean by BundleExtractorDelegate(IsShowSubtitleExtractor())

    /**
     * Holds the adapter index of the current selection, or NO_POSITION when nothing is selected.
     * It is saved in onSaveInstanceState and read back in onCreate.
     */
    private var selectedPosition: Int = NO_POSITION

    @Inject
    lateinit var presenter: SerialsFilterResultsPresenter

    lateinit var serialsFilterResultsAdapter: SerialsFilterResultsAdapter

    @Inject
    lateinit var yandexMetrica: YandexMetricaContract

    private lateinit var browseGridDock: View
    private lateinit var loadingStateView: TvLoadingStateView

    override fun appendContent(data: List<FilteredSerial>) {
        loadingStateView.setLoading(false)
        serialsFilterResultsAdapter.append(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so presenter and yandexMetrica are set before any
        // code below can reach them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)

        // Without a saved bundle or the key, the field keeps its current value, which is
        // NO_POSITION on a fresh fragment.
        selectedPosition = savedInstanceState?.getInt(SELECTED_POSITION_STATE, selectedPosition) ?: selectedPosition

        title = titleExtra ?: getString(R.string.filter_results_you_choosed)
        val gridPresenter = VerticalGridPresenter()
        // With five columns, positions 0 to 4 form the first row, which is what the title checks
        // against selectedPosition >= 5 rely on.
        gridPresenter.numberOfColumns = 5
        setGridPresenter(gridPresenter)

        // The adapter belongs to the fragment, not its view, so its items outlast onDestroyView;
        // onViewCreated relies on that to skip reloading.
        serialsFilterResultsAdapter = SerialsFilterResultsAdapter(requireContext())
        adapter = serialsFilterResultsAdapter

        // The paging helper receives every selected item and a callback that asks the presenter to
        // load the same query with false.
        val paging =
            VerticalGridPaging(serialsFilterResultsAdapter) { presenter.load(filtersQuery, false) }
        setOnItemViewSelectedListener(
            OnItemViewSelectedListener { _, item, _, _ ->
                selectedPosition = if (item != null) {
                    serialsFilterResultsAdapter.indexOf(item)
                } else NO_POSITION
                paging.onItemSelected(item)
            }
        )
        onItemViewClickedListener =
            OnItemViewClickedListener { _, item, _, _ ->
                if (item is SerialItem) {
                    if (isFromActors) {
                        yandexMetrica.serialDetailsFromActorClick(item.name)
                    }
                    activity?.replaceFragment(SerialDetailsFragment.create(item.id))
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter's view follows the view
        // lifecycle rather than the fragment's.
        presenter.detachView()
    }

    /**
     * Lets the title wrap onto a second line, which the two-line title from showFilterNames needs,
     * and ends anything longer with an ellipsis.
     */
    override fun onInflateTitleView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onInflateTitleView(inflater, parent, savedInstanceState).apply {
            val titleView = findViewById<TextView>(R.id.title_text)
            titleView.isSingleLine = false
            titleView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            titleView.maxLines = 2
            titleView.ellipsize = TextUtils.TruncateAt.END
            // After recreation, the saved flag alone decides: true hides the title group, and
            // false leaves it shown.
            savedInstanceState?.getBoolean(IS_TITLE_HIDDEN_STATE)?.let {
                if (it) {
                    showTitle(false)
                    findViewById<View>(R.id.browse_title_group).visibility = View.INVISIBLE
                }
            } ?: run {
                // On a fresh view, the title is hidden if it is not showing or the selection is
                // past the first row. For example, position 7 is in row 2, so the title stays
                // hidden.
                if (!isShowingTitle || selectedPosition >= 5) {
                    showTitle(false)
                    findViewById<View>(R.id.browse_title_group).visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(BROWSE_TITLE_SAVED_STATE, isShowingTitle)
        outState.putInt(SELECTED_POSITION_STATE, selectedPosition)
        // Stores the same condition that the fresh-view branch of onInflateTitleView checks, so a
        // restore reaches the same title visibility.
        outState.putBoolean(IS_TITLE_HIDDEN_STATE, !isShowingTitle || selectedPosition >= 5)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val verticalGridView = view.findViewById<View>(R.id.browse_grid)
        // Sets a top padding of 191 dip through dipF and keeps the other sides; without an
        // activity the padding falls back to 0.
        verticalGridView.setPadding(verticalGridView.paddingLeft, activity?.dipF(191)?.toInt() ?: 0, verticalGridView.paddingRight, verticalGridView.paddingBottom)

        browseGridDock = view.findViewById(R.id.browse_grid_dock)
        loadingStateView = view.findViewById(R.id.loadingStateView)
        loadingStateView.setOnRefreshListener {
            presenter.load(filtersQuery, false)
        }
        presenter.attachView(this)
        // Loads only when the adapter is empty, so a fragment whose view is rebuilt while its
        // adapter still holds items does not reload them.
        if (serialsFilterResultsAdapter.size() == 0)
            presenter.load(filtersQuery, false)
    }

    override fun showContent(data: List<FilteredSerial>) {
        if (data.isNotEmpty()) {
            browseGridDock.visible()
            loadingStateView.setLoading(false)
            serialsFilterResultsAdapter.items = data
        } else {
            // An empty result clears the old items, hides the grid dock and shows the
            // empty-results message instead.
            serialsFilterResultsAdapter.items = emptyList()
            browseGridDock.gone()
            loadingStateView.setError(R.string.filter_results_is_empty, -1, false)
        }
    }

    override fun showError() {
        // The second argument tells the loading view whether items are already in the grid.
        loadingStateView.showError(browseGridDock, serialsFilterResultsAdapter.size() > 0)
    }

    override fun showFilterNames(filterNames: String) {
        val defaultTitle = titleExtra ?: getString(R.string.filter_results_you_choosed)
        // The plain default title is used when there are no filter names or the isShowSubtitle
        // argument is false.
        if (filterNames.isEmpty() || !isShowSubtitle) {
            title = defaultTitle
        } else{
            val title = SpannableString("$defaultTitle\n$filterNames")
            // Example: a defaultTitle "Results" of length 7 gets 36 dip for indices 0 to 6, and
            // the newline plus filter names from index 7 onward get 24 dip.
            title.setSpan(AbsoluteSizeSpan(36, true), 0, defaultTitle.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            title.setSpan(AbsoluteSizeSpan(24, true), defaultTitle.length, title.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            this.title = title
        }
    }

    override fun showLoading() {
        loadingStateView.showLoading(browseGridDock, serialsFilterResultsAdapter.size() > 0)
    }

    override fun showSorting(sorting: Sorting, selectedOptionId: String) {
    }
}
