/*
 * Drives a filter screen. It picks a shared filter manager for the preset's pack and loads the
 * available filters from the repository, then hands them to the view together with the current
 * selection. On apply it stores the selection in the manager, reports it to analytics and asks the
 * view to show results using the manager's query. The manager is chosen lazily, so the pack-switch
 * check runs once per presenter, the first time load, apply or clear touches it.
 */
package tv.beltenia.app.filter

import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.serials.models.Filter
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.MultiSelectFilter
import tv.beltenia.app.serials.models.SingleSelectFilter
import tv.beltenia.app.serials.models.TreeSelectFilter
import timber.log.Timber

class LibraryFilterPresenter @AssistedInject constructor(
    @Assisted private val presetParams: FilterResponse.PresetParams,
    private val filterRepository: FilterRepository,
    private val filterManagerProvider: FilterManagerProvider,
    private val yandexMetrica: YandexMetricaContract,
) : BasePresenter<LibraryFilterContract.View>(), LibraryFilterContract.Presenter {
    /**
     * The "books" pack gets its own manager, and every other pack shares the serials manager,
     * whose remembered pack name decides whether stored selections carry over. Example: the first
     * presenter with pack "a" records "a"; a later one with "a" keeps the selections; one with "b"
     * clears them and records "b". A null packName becomes "" and is compared like any other name.
     */
    private val filterManager: FilterManagerContract by lazy {
        val packName = presetParams.packName.orEmpty()

        if (packName == "books") {
            filterManagerProvider.litresFilterManager
        } else {
            filterManagerProvider.serialsFilterManager.also {
                when (filterManagerProvider.activeSerialsPackName) {
                    null -> filterManagerProvider.activeSerialsPackName = packName
                    packName -> Unit // do nothing if serials pack is the same
                    else -> {
                        // сложить, отложить и забыть о былом
                        // так как предыдущие фильтры мы более не можем получить
                        it.clear()
                        filterManagerProvider.activeSerialsPackName = packName
                    }
                }
            }
        }
    }

    override fun applyFilters(selectedFilters: ArrayList<Any?>) {
        // TODO check that selection changed?
        yandexMetrica.sectionFiltersApply(
            presetName = presetParams.title,
            filters = selectedFilters.filterIsInstance<Filter>().associate {
                // Each filter becomes one analytics string. A single select sends its first
                // option's name, and first() throws on an empty option list. A multi select joins
                // all option names with ", ". A tree select sends its first option's name, or ""
                // when it has none. If two filters share a name, associate keeps the later one.
                it.name to when (it) {
                    is SingleSelectFilter -> it.options.first().name
                    is MultiSelectFilter -> it.options.joinToString { option -> option.name }
                    is TreeSelectFilter -> it.options.firstOrNull()?.name ?: ""
                }
            }
        )

        // The manager keeps the whole list, including entries that are not Filter. filtersQuery is
        // read after this assignment, so the results screen gets the query for the new selection.
        filterManager.filters = selectedFilters
        view?.showFilterResults(
            if (presetParams.packName == "books") FilterType.LITRES else FilterType.CINEMA,
            filterManager.filtersQuery
        )
    }

    override fun clearFilters() {
        filterManager.clear()
        // Reloads with force set, so the view is redrawn against the manager after it was cleared.
        load(force = true)
    }

    override fun load(force: Boolean) {
        view?.showLoading()

        // The request runs in viewModelScope, so it is cancelled together with that scope. view is
        // null-checked again after the suspending call because it may have detached in the
        // meantime.
        viewModelScope.launch {
            try {
                val response = filterRepository.load(force, presetParams)
                // The second argument is the stored selection narrowed to Filter entries, so the
                // view can mark what is already chosen.
                view?.showContent(response.getFilters(), filterManager.filters.filterIsInstance<Filter>())
            } catch (ex: Exception) {
                view?.showError()

                Timber.w(ex, "Unable to load filters")
            }
        }
    }
}
