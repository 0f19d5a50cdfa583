/*
 * Loads filtered books page by page for the results view, tagging each request with a generation
 * so responses from before a reset are dropped, and advancing an offset for the next page.
 */
package tv.beltenia.app.litres.filter

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.filter.FilterManagerContract
import tv.beltenia.app.litres.api.LitresApiContract

class LitresFilterResultsPresenter(
        private val api: LitresApiContract,
        private val filterManager: FilterManagerContract,
        private val authManager: AuthManagerContract
) : BasePresenter<LitresGenresResultsContract.View>(), LitresGenresResultsContract.Presenter {

    private var offset = 0
    private var hasNext = false
    /**
     * Bumped on every reset; a response whose captured value differs is ignored.
     */
    private var generation = 0

    override fun attachView(view: LitresGenresResultsContract.View) {
        super.attachView(view)
        view.showFilterNames(filterManager.filterNames)
    }

    override fun load(filtersQuery: String, reset: Boolean) {
        if (reset) {
            offset = 0
            hasNext = false
            generation++
        }
        // Captured before launching so the coroutine can compare it after the network call.
        val requestGeneration = generation
        view?.showLoading(reset)
        viewModelScope.launch {
            try {
                val token = authManager.getToken(true)
                // Pages hold 15 books; offset is read when the call runs, e.g. after a 15-item
                // first page the next load asks from 15.
                val response = api.booksFiltered(token.orNullIfEmpty(), offset, 15, filtersQuery)
                if (requestGeneration != generation) return@launch
                hasNext = response.hasNext
                // Offset 0 means the first page of the current generation, so the list is
                // replaced; later pages are appended.
                if (offset == 0) {
                    view?.showContent(response.items)
                } else {
                    view?.appendContent(response.items)
                }
                offset += response.items.size
            } catch (e: Exception) {
                if (requestGeneration != generation) return@launch
                Timber.d(e, "Unable to load filtered serials")
                view?.showError()
            }
        }
    }
}
