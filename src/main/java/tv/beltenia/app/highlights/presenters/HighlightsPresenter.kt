/*
 * Runs the grouped highlights screen by showing progress, fetching pages from the grouped repo on
 * the view-model scope and passing them to the attached view. A first or refreshed load replaces
 * the content, while loadNext appends to it.
 */
package tv.beltenia.app.highlights.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.highlights.contracts.HighlightsContract

class HighlightsPresenter(private val repo: HighlightsContract.RepoGrouped) : BasePresenter<HighlightsContract.View>(), HighlightsContract.Presenter {

    override fun load(refresh: Boolean) {
        // Every view call uses ?. so it is skipped when no view is attached, including after the
        // coroutine resumes.
        view?.showLoading(refresh)
        viewModelScope.launch {
            try {
                val list = repo.loadHighlightsGrouped(refresh)
                view?.showContent(list)
            } catch (e: Exception) {
                view?.showError()
                Timber.w(e, "Unable to load grouped highlights")
            }
        }
    }

    override fun loadNext() {
        viewModelScope.launch {
            try {
                val list = repo.loadNext()
                view?.appendItems(list)
            } catch (e: Exception) {
                Timber.w(e, "Unable to load grouped highlights")
            }
        }
    }
}
