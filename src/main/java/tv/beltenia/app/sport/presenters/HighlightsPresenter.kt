/*
 * Loads grouped highlights from the repository on the presenter's viewModelScope and pushes the
 * results to whichever view is attached. Each full or by-date load shows loading first, then
 * delivers content or date content; failures show an error and are logged.
 */
package tv.beltenia.app.sport.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.sport.contracts.HighlightsContract
import tv.beltenia.app.sport.repos.HighlightsGroupedRepository

class HighlightsPresenter(
    private val repo: HighlightsGroupedRepository
) : BasePresenter<HighlightsContract.View>(), HighlightsContract.Presenter {

    /**
     * Both the success and error paths re-read view after the suspend call, so a view detached in
     * the meantime receives nothing.
     */
    override fun load(refresh: Boolean) {
        view?.showLoading()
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

    override fun loadByDate(date: String) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                val list = repo.loadHighlightsGrouped(date)
                view?.showDateContent(date, list)
            } catch (e: Exception) {
                view?.showError()
                Timber.w(e, "Unable to load grouped highlights by date")
            }
        }
    }

    /**
     * This is a paging call, so it shows no loading indicator, and a failure is only logged,
     * leaving the items already shown untouched.
     */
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
