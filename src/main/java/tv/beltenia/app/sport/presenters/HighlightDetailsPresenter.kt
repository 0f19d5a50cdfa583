/*
 * Loads a highlight's details, then the highlights and details of its parent broadcast, and gives
 * each result to the view as it arrives. Two jobs are kept so that a new loadDetails call cancels
 * both stages of the previous one. The second stage is launched in viewModelScope rather than
 * inside the first, so it has to be cancelled on its own. Only a failure of the highlight details
 * shows an error; later failures are logged, and highlights fall back to an empty list.
 */
package tv.beltenia.app.sport.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.sport.contracts.HighlightDetailsContract
import tv.beltenia.app.sport.repos.BroadcastDetailsRepository
import tv.beltenia.app.sport.repos.HighlightDetailsRepository
import tv.beltenia.app.sport.repos.HighlightsForBroadcastRepository

class HighlightDetailsPresenter(
    private val highlightDetailsRepository: HighlightDetailsRepository,
    private val highlightsForBroadcastRepository: HighlightsForBroadcastRepository,
    private val broadcastDetailsRepository: BroadcastDetailsRepository
) : BasePresenter<HighlightDetailsContract.View>(), HighlightDetailsContract.Presenter {

    private var detailsJob: Job? = null
    private var highlightsJob: Job? = null

    override fun loadDetails(highlightId: String, isRefresh: Boolean, verimatrixTrusted: Boolean) {
        // Cancelling both jobs first stops an older request from writing stale results after the
        // new one starts.
        detailsJob?.cancel()
        highlightsJob?.cancel()
        view?.showLoading()
        detailsJob = viewModelScope.launch {
            try {
                val broadcastHighlightDetails = highlightDetailsRepository.loadHighlightDetails(highlightId, isRefresh)
                view?.setDetails(broadcastHighlightDetails)
                val broadcastId = broadcastHighlightDetails.broadcast.id
                highlightsJob?.cancel()
                highlightsJob = viewModelScope.launch {
                    // Both calls run in this one coroutine, so broadcast details are requested
                    // only after highlights finish or fail.
                    runCatching {
                        highlightsForBroadcastRepository.load(broadcastId, isRefresh)
                    }.onSuccess {
                        view?.setBroadcastHighlights(it)
                    }.onFailure {
                        // Rethrowing lets cancellation end the job instead of being logged and
                        // shown as an empty highlight list.
                        if (it is CancellationException) {
                            throw it
                        }
                        Timber.w(it, "Unable to load highlights for broadcast, broadcastId = $broadcastId")
                        view?.setBroadcastHighlights(listOf())
                    }

                    runCatching {
                        broadcastDetailsRepository.getBroadcastDetails(broadcastId, isRefresh)
                    }.onSuccess {
                        view?.setBroadcastDetails(it)
                    }.onFailure {
                        if (it is CancellationException) {
                            throw it
                        }
                        Timber.w(it, "Unable to load broadcast details, broadcastId = $broadcastId")
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                view?.showError()
                Timber.w(e, "Unable to load highlight details")
            }
        }
    }
}
