/*
 * Runs a global search for a query and reports each step to analytics. Every load call cancels the
 * previous job, fetches a token, searches through the API and passes the feed with the query to
 * the view. Attaching a view logs a search-open event.
 */
package tv.beltenia.app.search.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.search.contracts.SearchContent
import tv.beltenia.app.search.contracts.SearchContract

class SearchPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    val yandexMetrica: YandexMetricaContract
) : BasePresenter<SearchContract.View>(), SearchContract.Presenter {

    private var job: Job? = null

    override fun attachView(view: SearchContract.View) {
        super.attachView(view)
        yandexMetrica.globalSearchOpen()
    }

    override fun load(query: String) {
        view?.showLoading(false)

        // Cancelling first means only the newest query can reach the view, and the older job ends
        // with a cancellation.
        job?.cancel()
        job = viewModelScope.launch {
            try {
                val accessToken = authManager.getToken(true)
                val organizations = api.searchAll(accessToken, query, "app_search")

                view?.showContent(SearchContent(organizations.feed, query))

                // A non-empty rows list logs the results event, and an empty one logs the
                // empty-results event.
                when {
                    organizations.feed.rows.isNotEmpty() ->
                        yandexMetrica.globalSearchResults()

                    else ->
                        yandexMetrica.globalSearchResultsEmpty()
                }
            } catch (e: Exception) {
                // A cancelled search, such as one replaced by a newer load, exits without showing
                // an error.
                if (e is CancellationException) return@launch
                view?.showError()
                Timber.w(e, "Unable to load search results, query = $query")
            }
        }
    }

}
