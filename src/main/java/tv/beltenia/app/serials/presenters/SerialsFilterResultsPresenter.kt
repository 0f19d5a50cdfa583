/*
 * Pages through filtered serials from the API, twenty per request. The view either gets a fresh
 * list or has a page appended. attachView shows the filter names and fetches sorting options for
 * the empty preset. load restarts paging when refreshing and cancels any running request. loadNext
 * starts a request only when the last response reported more items and no job is active; offset
 * and hasNext carry state between these calls.
 */
package tv.beltenia.app.serials.presenters

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.filter.FilterManagerContract
import tv.beltenia.app.filter.FilterRepository
import tv.beltenia.app.serials.SerialsApiContract
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.Sorting

class SerialsFilterResultsPresenter(
    private val api: SerialsApiContract,
    private val gson: Gson,
    private val authManager: AuthManagerContract,
    private val filterManager: FilterManagerContract,
    private val filtersRepo: FilterRepository
) : BasePresenter<SerialsFilterResultsContract.View>(), SerialsFilterResultsContract.Presenter {

    /**
     * Counts items already received; it is sent as the request offset, and a value of 0 means the
     * next response replaces the list.
     */
    private var offset = 0
    /**
     * Stays false until a response says otherwise, so loadNext does nothing before the first
     * successful load.
     */
    private var hasNext = false
    internal var selectedSorting: Sorting? = null
    internal var serialsJob: Job? = null

    override fun attachView(view: SerialsFilterResultsContract.View) {
        super.attachView(view)

        view.showFilterNames(filterManager.filterNames)
        viewModelScope.launch {
            try {
                val emptyFiltersResponse = filtersRepo.load(false, FilterResponse.PresetParams.EMPTY)
                // Uses the first option of the chosen sorting, otherwise the repository's first
                // option; first() on an empty list throws, which the catch below logs.
                val initialSortingOption = selectedSorting
                    ?.options?.first() ?: emptyFiltersResponse.getSorting().options.first()

                this@SerialsFilterResultsPresenter.view?.showSorting(
                    emptyFiltersResponse.getSorting(),
                    initialSortingOption.id
                )
            } catch (ex: Exception) {
                Timber.w(ex, "Unable to load serials sorting options")
            }

        }
    }

    override fun load(filtersQuery: String, isRefreshing: Boolean) {
        // Without refreshing, offset is kept, so the reload continues from the current position
        // and appends.
        if (isRefreshing) {
            offset = 0
            hasNext = false
        }
        view?.showLoading()
        // The previous job is cancelled, so only the latest call writes offset and the view.
        serialsJob?.cancel()
        serialsJob = viewModelScope.launch {
            loadSerials(filtersQuery)
        }
    }

    override fun loadNext(filtersQuery: String) {
        // A null job compares as not true, so it counts as idle.
        if (hasNext && serialsJob?.isActive != true) {
            serialsJob = viewModelScope.launch {
                loadSerials((filtersQuery))
            }
        }
    }

    private suspend fun loadSerials(filtersQuery: String) {
        try {
            val token = authManager.getToken(true)
            // An option id such as "rating" becomes {"rating":"desc"}; with no sorting selected,
            // sort is null.
            val sort = selectedSorting?.options?.first()?.let {
                gson.toJson(mapOf(it.id to "desc"))
            }
            val response = api.serialsFiltered(
                token.orNullIfEmpty(),
                offset,
                20,
                filtersQuery,
                sort
            )

            hasNext = response.hasNext

            // Example: the first page returns 20 items, so offset becomes 20 and the next page is
            // appended.
            if (offset == 0) {
                view?.showContent(response.items)
            } else {
                view?.appendContent(response.items)
            }

            offset += response.items.size
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Timber.d(ex, "Unable to load filtered serials")
            view?.showError()
        }
    }

}
