package tv.beltenia.app.tv.serials.fragments

import android.os.Bundle
import android.view.View
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import javax.inject.Inject
import tv.beltenia.app.App
import tv.beltenia.app.R
import tv.beltenia.app.analytics.Crashlytics
import tv.beltenia.app.base.extensions.args
import tv.beltenia.app.filter.FilterType
import tv.beltenia.app.filter.LibraryFilterContract
import tv.beltenia.app.serials.models.Filter
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.MultiSelectFilter
import tv.beltenia.app.tv.base.fragments.BaseGuidedStepSupportFragment
import tv.beltenia.app.tv.base.utils.replaceFragment

/**
 * The filter screen of a TV library: one action per filter whose sub-actions are its options, and
 * an apply action that opens the results for the chosen options.
 */
class SerialsFilterFragment : BaseGuidedStepSupportFragment(), LibraryFilterContract.View {

    @Inject
    lateinit var presenterFactory: LibraryFilterContract.PresenterFactory

    private val presetParams: FilterResponse.PresetParams by args(PRESET_PARAMS_EXTRA)

    private val presenter: LibraryFilterContract.Presenter by lazy {
        presenterFactory.create(presetParams)
    }

    /**
     * The filters shown, each with the options chosen in it so far.
     */
    private var filters: List<Filter> = emptyList()
    private val selectedOptions = mutableMapOf<String, List<Filter.Option>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component.inject(this)
        super.onCreate(savedInstanceState)
        Crashlytics.trackScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingStateView.setOnRefreshListener { presenter.load(true) }
        presenter.attachView(this)
        presenter.load(false)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onCreateGuidance(): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(getString(R.string.filter), presetParams.title, "", null)

    override fun showLoading() {
        loadingStateView.setLoading(true)
    }

    override fun showError() {
        loadingStateView.setError()
    }

    override fun showContent(sortFilters: List<Filter>, showFilters: List<Filter>) {
        loadingStateView.setLoading(false)
        filters = sortFilters
        selectedOptions.clear()
        // A filter takes the options saved for its code, or its defaults.
        sortFilters.forEach { filter ->
            selectedOptions[filter.code] =
                showFilters.firstOrNull { it.code == filter.code }?.options ?: filter.defaultOptions
        }
        actions = sortFilters.mapIndexed { index, filter -> createFilterAction(index, filter) } +
            GuidedAction.Builder(requireContext())
                .id(APPLY_ACTION_ID)
                .title(R.string.filter_apply)
                .build()
    }

    private fun createFilterAction(index: Int, filter: Filter): GuidedAction {
        val selected = selectedOptions[filter.code].orEmpty()
        val isMultiSelect = filter is MultiSelectFilter
        return GuidedAction.Builder(requireContext())
            .id(index.toLong())
            .title(filter.name)
            .description(selected.joinToString { it.name })
            .subActions(filter.options.mapIndexed { optionIndex, option ->
                GuidedAction.Builder(requireContext())
                    .id(index * OPTION_ID_FACTOR + optionIndex)
                    .title(option.name)
                    .checkSetId(if (isMultiSelect) GuidedAction.CHECKBOX_CHECK_SET_ID else index + 1)
                    .checked(selected.any { it.id == option.id })
                    .build()
            })
            .build()
    }

    override fun onSubGuidedActionClicked(action: GuidedAction): Boolean {
        val filterIndex = (action.id / OPTION_ID_FACTOR).toInt()
        val filter = filters.getOrNull(filterIndex) ?: return true
        val option = filter.options.getOrNull((action.id % OPTION_ID_FACTOR).toInt()) ?: return true
        val current = selectedOptions[filter.code].orEmpty()
        // Multi-select toggles the option; single-select keeps only the clicked one.
        selectedOptions[filter.code] = if (filter is MultiSelectFilter) {
            if (current.any { it.id == option.id }) current.filter { it.id != option.id } else current + option
        } else {
            listOf(option)
        }
        actions[filterIndex].description = selectedOptions[filter.code].orEmpty().joinToString { it.name }
        notifyActionChanged(filterIndex)
        // Multi-select stays open for more choices; single-select closes.
        return filter !is MultiSelectFilter
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == APPLY_ACTION_ID) {
            presenter.applyFilters(ArrayList<Any?>(filters.map { it.copyWith(selectedOptions[it.code].orEmpty()) }))
        }
    }

    override fun showFilterResults(filterType: FilterType, path: String) {
        activity?.supportFragmentManager?.popBackStack()
        activity?.replaceFragment(SerialsFilterResultsFragment.create(path, presetParams.title))
    }

    companion object {
        private const val PRESET_PARAMS_EXTRA = "PRESET_PARAMS_EXTRA"
        private const val APPLY_ACTION_ID = -2L
        private const val OPTION_ID_FACTOR = 10_000L
    }
}
