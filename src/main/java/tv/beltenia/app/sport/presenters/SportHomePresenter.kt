/*
 * Loads the sport home feed into the attached view, cancelling any earlier load before starting a
 * new one and tracking the running job in loadingJob.
 */
package tv.beltenia.app.sport.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.sport.contracts.SportHomeContract
import tv.beltenia.app.sport.repos.SportHomeRepository
import java.util.concurrent.CancellationException

class SportHomePresenter(
    private val repository: SportHomeRepository
) : BasePresenter<SportHomeContract.View>(), SportHomeContract.Presenter {

    private var loadingJob: Job? = null

    /**
     * Cancelling first keeps an in-flight load from reaching a view that is being detached.
     */
    override fun detachView() {
        loadingJob?.cancel()
        super.detachView()
    }

    override fun load(refresh: Boolean) {
        loadingJob?.cancel()
        view?.showLoading()
        loadingJob = viewModelScope.launch {
            try {
                // Nothing to load for when no view is attached
                val currentView = view ?: return@launch
                val feed = repository.load(true)
                // The view captured before the suspend call gets the feed, while the error path
                // re-reads view.
                currentView.showContent(feed)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Unable to load sport home")
                view?.showError()
            }
        }
    }
}
