/*
 * Drives a paged DVR subcategory screen: load fetches the first page for a subcategory id and
 * replaces the view's content, and loadNext builds the next page from the repository cache for
 * that id and appends it. Both drop telecasts for which isNotExpired is false. A page request is
 * ignored while either job runs, and a new load cancels any pending page, so a stale page is not
 * appended after a reload.
 */
package tv.beltenia.app.dvr.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.dvr.contracts.DvrSubcategoryContract
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.dvr.repos.DvrSubcategoriesRepository

class DvrSubcategoryPresenter(
    internal val dvrSubcategoriesRepository: DvrSubcategoriesRepository
) : BasePresenter<DvrSubcategoryContract.View>(), DvrSubcategoryContract.Presenter {

    private var loadingJob: Job? = null
    private var nextPageJob: Job? = null

    override fun detachView() {
        loadingJob?.cancel()
        nextPageJob?.cancel()
        view = null
    }

    fun load(subcategoryId: String, refresh: Boolean) {
        loadingJob?.cancel()
        // The pending page is cancelled so it cannot append items that belong to the previous
        // content.
        nextPageJob?.cancel()
        view?.showLoading()
        loadingJob = viewModelScope.launch {
            try {
                val categories = dvrSubcategoriesRepository.load(subcategoryId, refresh)
                view?.showContent(categories.filter(DvrTelecast::isNotExpired))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                view?.showError()
                Timber.w(e, "Unable to load dvr category")
            }
        }
    }

    fun loadNext(subcategoryId: String) {
        // Returning while a job is active stops repeated calls from issuing overlapping requests.
        if (loadingJob?.isActive == true) return
        if (nextPageJob?.isActive == true) return
        nextPageJob = viewModelScope.launch {
            try {
                val feed = dvrSubcategoriesRepository.cache[subcategoryId]
                // With no cached feed for this id, an empty list is appended rather than starting
                // a fresh load.
                val categories = if (feed == null) {
                    emptyList()
                } else {
                    dvrSubcategoriesRepository.loadNext(subcategoryId, feed)
                }
                view?.appendContent(categories.filter(DvrTelecast::isNotExpired))
            } catch (e: Exception) {
                // Paging failures are only logged, so the content already shown stays and the view
                // gets no error.
                if (e is CancellationException) throw e
                Timber.w(e, "Unable to load next dvr category")
            }
        }
    }
}
