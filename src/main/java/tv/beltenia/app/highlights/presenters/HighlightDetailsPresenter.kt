/*
 * Presenter that loads a highlight's details, then the other highlights of its broadcast, and
 * pushes each result to the attached view. loadDetails must run first: on success it stores the
 * details and starts the broadcast load with the broadcast id it just received, and watchBroadcast
 * later reads those stored details.
 */
package tv.beltenia.app.highlights.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.highlights.contracts.HighlightDetailsContract
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract
import tv.beltenia.app.sport.models.HighlightDetails

class HighlightDetailsPresenter(
    private val detailsRepo: HighlightDetailsContract.Repo,
    private val highlightsForBroadcastRepo: HighlightsForBroadcastRepoContract
) : BasePresenter<HighlightDetailsContract.View>(), HighlightDetailsContract.Presenter {
    private var highlightDetails: HighlightDetails? = null
    /**
     * Holds the latest broadcast-highlights load so that a new load can cancel it.
     */
    private var highlightsJob: Job? = null

    override fun loadDetails(highlightId: String, isRefresh: Boolean) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                val details = detailsRepo.loadHighlightDetails(isRefresh, highlightId)
                highlightDetails = details
                view?.setDetails(details)
                loadBroadcastHighlights(details.broadcast.id)
            } catch (e: Exception) {
                view?.showError()
                Timber.w(e, "Unable to load highlight details")
            }
        }
    }

    private fun loadBroadcastHighlights(broadcastId: String) {
        // Cancelling the earlier job keeps an older broadcast's list from reaching the view after
        // the current one.
        highlightsJob?.cancel()
        highlightsJob = viewModelScope.launch {
            try {
                val container = highlightsForBroadcastRepo.load(
                    isRefresh = false,
                    param = broadcastId
                )
                view?.setBroadcastHighlights(container)
            } catch (e: Exception) {
                // A failed highlights list is only logged, so the details already shown stay on
                // screen.
                Timber.w(e, "Unable to load highlights for broadcast, broadcastId = $broadcastId")
            }
        }
    }

    override fun watchBroadcast() {
        // Does nothing until loadDetails has succeeded, or while no view is attached.
        highlightDetails?.broadcast?.let { view?.watchBroadcast(it) }
    }
}
