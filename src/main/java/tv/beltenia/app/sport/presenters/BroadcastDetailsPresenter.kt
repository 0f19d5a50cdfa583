/*
 * Loads a broadcast's details for the view, then fills in its highlights and the broadcasts on the
 * same date. All work runs in coroutines on viewModelScope, and the details come first because
 * both follow-up loads depend on them. Highlights and date broadcasts each load in their own child
 * coroutine and fall back to an empty list on failure, so the details already shown stay visible.
 * markPurchased records a purchase and then pushes newly loaded details to the view.
 */
package tv.beltenia.app.sport.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.sport.contracts.BroadcastDetailsContract
import tv.beltenia.app.sport.repos.BroadcastDetailsRepository
import tv.beltenia.app.sport.repos.BroadcastsRepository
import tv.beltenia.app.sport.repos.HighlightsForBroadcastRepository

class BroadcastDetailsPresenter(
    val broadcastDetailsRepository: BroadcastDetailsRepository,
    val highlightsForBroadcastRepository: HighlightsForBroadcastRepository,
    val broadcastsRepository: BroadcastsRepository
) : BasePresenter<BroadcastDetailsContract.View>(), BroadcastDetailsContract.Presenter {

    override fun loadDetails(broadcastId: String, isRefresh: Boolean, loadDateBroadcasts: Boolean) {
        view?.showLoading()
        viewModelScope.launch {
            try {
                // Any failure here skips both follow-up loads and ends in the outer catch, which
                // passes the mapped error code to the view.
                val details = broadcastDetailsRepository.getBroadcastDetails(broadcastId, isRefresh)
                view?.setDetails(details)

                // Highlights missing from the details are loaded separately
                if (details.highlights.isEmpty()) {
                    // A separate coroutine lets the date-broadcast load start without waiting for
                    // this request to finish.
                    viewModelScope.launch {
                        try {
                            view?.setBroadcastHighlights(
                                highlightsForBroadcastRepository.load(broadcastId, isRefresh)
                            )
                        } catch (e: Exception) {
                            Timber.w(e, "Unable to load highlights for broadcast, broadcastId = $broadcastId")
                            view?.setBroadcastHighlights(emptyList())
                        }
                    }
                } else {
                    view?.setBroadcastHighlights(details.highlights)
                }

                if (loadDateBroadcasts) {
                    val date = details.startTime
                    viewModelScope.launch {
                        // Formats startTime as a zero-padded year-month-day string joined by
                        // hyphens, which is the key passed to loadEvents.
                        val dateString = DateTime.format("%1\$tY-%1\$tm-%1\$td", date)
                        view?.apply {
                            try {
                                setDateBroadcasts(broadcastsRepository.loadEvents(dateString, isRefresh))
                            } catch (e: Exception) {
                                Timber.w(e, "Unable to load broadcasts for details date = $dateString")
                                view?.setDateBroadcasts(emptyList())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                view?.showError(e.toApiException().code)
            }
        }
    }

    override fun markPurchased(broadcastId: String) {
        viewModelScope.launch {
            broadcastDetailsRepository.markPurchased(broadcastId)
            // reload details
            view?.setDetails(broadcastDetailsRepository.getBroadcastDetails(broadcastId, false))
        }
    }
}
