/*
 * Loads a broadcast's details and then its highlights into the view, each on a coroutine in
 * viewModelScope. Highlights are requested only after the details have been set on the view. A
 * highlights failure is only logged and never shown.
 */
package tv.beltenia.app.broadcasts.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.broadcasts.contracts.BroadcastDetailsContract
import tv.beltenia.app.highlights.contracts.HighlightsForBroadcastRepoContract
import timber.log.Timber

class BroadcastDetailsPresenter(
    private val detailsRepo: BroadcastDetailsContract.Repo,
    private val highlightsForBroadcastRepo: HighlightsForBroadcastRepoContract
) :
    BasePresenter<BroadcastDetailsContract.View>(),
    BroadcastDetailsContract.Presenter {

    override fun loadDetails(broadcastId: String, isRefresh: Boolean) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                val details = detailsRepo.getBroadcastDetails(broadcastId, isRefresh)
                view?.setDetails(details)

                // Starts its own coroutine, so a highlights failure cannot reach the catch below
                // and replace the shown details with an error.
                loadBroadcastHighlights(broadcastId, isRefresh)
            } catch (e: Exception) {
                // Any exception from the details request becomes an error code for the view. In
                // that case the highlights are never requested.
                view?.showError(e.toApiException().code)
            }
        }
    }

    private fun loadBroadcastHighlights(broadcastId: String, isRefresh: Boolean) {
        viewModelScope.launch {
            try {
                val highlights = highlightsForBroadcastRepo.load(isRefresh, broadcastId)
                view?.setBroadcastHighlights(highlights)
            } catch (e: Exception) {
                Timber.w(e, "Unable to load highlights for broadcast, broadcastId = $broadcastId")
            }
        }
    }
}
