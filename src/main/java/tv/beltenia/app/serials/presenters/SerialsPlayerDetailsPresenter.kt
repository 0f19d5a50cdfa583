/*
 * Loads serial details and recommendations from the repository and passes the results to the
 * attached view, while forwarding live viewing-state events that match the serial last loaded by
 * loadDetails. attachView starts one event collector and detachView cancels it. loadDetails
 * records the serial id that the collector filters on. loadRecommendation loads details without
 * changing that id. Each load reports failures to the view and logs them.
 */
package tv.beltenia.app.serials.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.serials.contracts.SerialsPlayerDetailsContract
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract
import tv.beltenia.app.serials.models.ViewingState
import tv.beltenia.app.serials.repos.SerialsDetailsRepository

class SerialsPlayerDetailsPresenter(
    private val serialsDetailsRepository: SerialsDetailsRepository,
    private val viewingStatePublisher: ViewingStatePublisherContract
) : BasePresenter<SerialsPlayerDetailsContract.View>(), SerialsPlayerDetailsContract.Presenter {

    /**
     * Holds the single running event collector so it can be replaced on attach and stopped on
     * detach.
     */
    private var viewingStateJob: Job? = null

    /**
     * Updated only after loadDetails succeeds, so a failed load keeps filtering events by the
     * previous serial.
     */
    private var serialId = ""

    override fun attachView(view: SerialsPlayerDetailsContract.View) {
        super.attachView(view)
        // Cancels any earlier collector first, so calling attachView twice does not forward each
        // event twice.
        viewingStateJob?.cancel()
        viewingStateJob = viewModelScope.launch {
            // Only forward viewing state updates for the serial currently shown
            viewingStatePublisher.getEventsFlow().collect {
                if (it.serialId == serialId) {
                    this@SerialsPlayerDetailsPresenter.view?.updateViewingState(it)
                }
            }
        }
    }

    override fun detachView() {
        // Stops collection before the base detach, so events are not forwarded while no view is
        // attached.
        viewingStateJob?.cancel()
        viewingStateJob = null
        super.detachView()
    }

    override fun loadDetails(serialId: String, refresh: Boolean) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                val details = serialsDetailsRepository.load(serialId, refresh)
                this@SerialsPlayerDetailsPresenter.serialId = serialId
                view?.showDetails(details)
                if (refresh) {
                    // Only refresh loads push state taken from the fresh details, and nothing is
                    // pushed when ViewingState.from returns null.
                    ViewingState.from(details)?.let { view?.updateViewingState(it) }
                }
            } catch (ex: Exception) {
                view?.showDetailsError()
                Timber.w(ex, "Unable to load serial details")
            }
        }
    }

    override fun loadRecommendation(serialId: String) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                // Uses cached data when allowed (refresh false) and leaves serialId unchanged, so
                // the event filter stays on the displayed serial.
                val details = serialsDetailsRepository.load(serialId, false)
                view?.playRecommendation(details)
            } catch (ex: Exception) {
                view?.showRecommendationError()
                Timber.w(ex, "Unable to load serial recommendations")
            }
        }
    }
}
