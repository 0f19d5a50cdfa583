/*
 * Drives the serial details screen: load fetches details through the repository, can also fetch
 * the purchase status, then pushes content, a viewing state and the continue-watching flag to the
 * view. Work runs in viewModelScope, and three Job fields let attachView and load cancel an
 * earlier run before starting a new one, while detachView cancels all three and drops the view.
 * serialDetails and latestViewingState are shared state written by load and read by the click
 * handlers, which do nothing until a load has succeeded. Continue-watching add and remove call the
 * remote API, then the repository's desired status, then the home feed, and report the final state
 * to the view.
 */
package tv.beltenia.app.serials.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.continueWathing.ContinueWatchingAnalyticsContract
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract
import tv.beltenia.app.home.HomeFeedRepository
import tv.beltenia.app.serials.SerialsApiContract
import tv.beltenia.app.serials.analytics.SerialPromoPlaybackSource
import tv.beltenia.app.serials.contracts.SerialDetailsContract
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.Trailer
import tv.beltenia.app.serials.models.ViewingState
import tv.beltenia.app.serials.repos.SerialsDetailsRepository

class SerialDetailsPresenter(
    private val api: SerialsApiContract,
    private val continueWatchingApi: ContinueWatchingApiContract,
    private val authManager: AuthManagerContract,
    internal val serialsDetailsRepository: SerialsDetailsRepository,
    internal val viewingStatePublisher: ViewingStatePublisherContract,
    private val yandexMetrica: YandexMetricaContract,
    private val continueWatchingAnalytics: ContinueWatchingAnalyticsContract,
    private val homeFeedRepository: HomeFeedRepository
) : BasePresenter<SerialDetailsContract.View>(), SerialDetailsContract.Presenter {
    /**
     * Null until the first successful load, and every click handler and
     * updateContinueWatchingStatus returns early or does nothing while it is null.
     */
    internal var serialDetails: SerialDetails? = null
    /**
     * Survives reloads, so reloading the same serial keeps this state instead of rebuilding it
     * from details, while a state whose serialId differs is dropped.
     */
    internal var latestViewingState: ViewingState? = null
    private var loadingJob: Job? = null
    private var viewingStateJob: Job? = null
    private var desiredStatusJob: Job? = null

    override fun attachView(view: SerialDetailsContract.View) {
        this.view = view

        // The earlier observer is cancelled first, so attaching twice never leaves two collectors
        // running.
        viewingStateJob?.cancel()
        viewingStateJob = viewModelScope.launch {
            observeViewingStates()
        }

        desiredStatusJob?.cancel()
        desiredStatusJob = viewModelScope.launch {
            observeDesiredStatusUpdates()
        }
    }

    override fun detachView() {
        // Cancelled but not cleared, which is harmless because cancelling a finished or cancelled
        // job has no effect.
        loadingJob?.cancel()

        viewingStateJob?.cancel()
        viewingStateJob = null

        desiredStatusJob?.cancel()
        desiredStatusJob = null

        this.view = null
    }

    fun load(serialId: String, refresh: Boolean, withPurchaseStatus: Boolean) {
        // Only one load runs at a time, so a stale response cannot overwrite the content of a
        // newer call.
        loadingJob?.cancel()

        view?.showLoading()
        loadingJob = viewModelScope.launch {
            try {
                val details = serialsDetailsRepository.load(serialId, refresh)
                serialDetails = details

                if (withPurchaseStatus) {
                    // getPurchaseStatus turns ordinary failures into null, so a status error never
                    // stops the details from being shown.
                    val status = getPurchaseStatus(serialId)
                    // The second argument is false when library or isTvod is null.
                    view?.setPurchaseStatus(status, details.library?.isTvod == true)
                }

                view?.showContent(details)

                // restore latest viewing state
                val restoredState = latestViewingState
                    ?.takeIf { it.serialId == details.id }
                    ?.let { it }
                    ?: ViewingState.from(details)

                // apply viewing state if exists
                if (restoredState != null) {
                    // Stored so that playHeaderClick picks the resume episode from the same state
                    // the view shows.
                    latestViewingState = restoredState
                    view?.updateViewingState(restoredState)
                }
                updateContinueWatchingStatus()
            } catch (e: Exception) {
                // Cancellation by a newer load or by detachView is rethrown, so it ends quietly
                // without an error screen.
                if (e is CancellationException) throw e
                // The retry always passes false, so it skips the purchase status even if the first
                // call asked for it.
                view?.showError { load(serialId, refresh, false) }
                Timber.w(e, "Unable to load serial details")
            }
        }
    }

    fun loadPurchaseStatus(serialId: String) {
        viewModelScope.launch {
            // Read when the coroutine starts, so before any load has succeeded the TVOD flag sent
            // to the view is false.
            val details = serialDetails
            val serialStatus = try {
                getPurchaseStatus(serialId)
            } catch (ignored: Throwable) {
                null
            }

            view?.setPurchaseStatus(serialStatus, details?.library?.isTvod == true)
        }
    }

    fun playHeaderClick() {
        val serialDetails = serialDetails ?: return
        val cvState = latestViewingState
        val currentEpisode = serialDetails.getResumeEpisode(cvState) ?: return
        // A source is set only in promo mode, so the analytics event in playEpisodeClick can fire
        // from the header only for promo serials.
        val source = if (serialDetails.isPromoMode()) {
            SerialPromoPlaybackSource.Header
        } else {
            null
        }

        playEpisodeClick(currentEpisode.id, source)
    }

    fun playEpisodeClick(episodeId: String, source: SerialPromoPlaybackSource?) {
        serialDetails?.let { serialDetails ->
            val episode = serialDetails.findEpisode(episodeId)

            // The event is sent only for a found, available episode of a promo serial with a known
            // source, and playback starts in every case.
            if (episode != null && source != null && serialDetails.isPromoMode() && serialDetails.isEpisodeAvailable(episode)) {
                val params = mapOf("Источник" to source.value)

                yandexMetrica.reportEvent("Промо-сериал", mapOf("Старт бесплатного эпизода" to params))
            }

            view?.playEpisode(serialDetails, episodeId)
        }
    }

    fun playTrailer(trailer: Trailer?) {
        serialDetails?.let { details ->
            val item = (trailer ?: details.trailers?.firstOrNull()) ?: return

            yandexMetrica.serialDetailsTrailerClick(details.name)

            view?.showTrailerPlayer(item)
        }
    }

    fun continueWatchingRemove() {
        val serialDetails: SerialDetails = serialDetails ?: return
        // Reported before the request, so it is sent even when the removal fails.
        continueWatchingAnalytics.continueWatchingRemove(serialDetails.name, touch = false)
        viewModelScope.launch {
            try {
                continueWatchingApi.continueWatchingRemove(
                    authManager.getToken(false),
                    serialDetails.id
                )
                // The local desired status changes only after the API call succeeds, and on
                // failure the view is set back to true, still in the list.
                serialsDetailsRepository.updateDesiredStatus(serialDetails.id, false)
                homeFeedRepository.removeFromContinueWatching(serialDetails.id)
                view?.updateContinueWatchingStatus(false)
            } catch (e: Exception) {
                view?.updateContinueWatchingStatus(true)

                Timber.w(e, "Unable to remove from continue watching list")
            }
        }
    }

    fun continueWatchingAdd() {
        val serialDetails = serialDetails ?: return
        continueWatchingAnalytics.continueWatchingAdd(serialDetails.name, touch = false)
        viewModelScope.launch {
            try {
                continueWatchingApi.continueWatchingAdd(authManager.getToken(false), serialDetails.id)
                serialsDetailsRepository.updateDesiredStatus(serialDetails.id, true)
                homeFeedRepository.addToContinueWatching(serialDetails)
                view?.updateContinueWatchingStatus(true)
            } catch (e: Exception) {
                // On failure the view goes back to not being in the list.
                view?.updateContinueWatchingStatus(false)

                Timber.w(e, "Unable to add to continue watching list")
            }
        }
    }

    private suspend fun getPurchaseStatus(slug: String) = try {
        val status = api.serialStatus(slug, authManager.getToken(true).orNullIfEmpty())

        Timber.d("Purchase status loaded, status=$status")

        status
    } catch (e: Exception) {
        // Cancellation is rethrown so the calling job stops, and any other exception becomes a
        // null status.
        if (e is CancellationException) throw e

        Timber.w(e, "Purchase status load failed")
        null
    }

    internal fun updateContinueWatchingStatus() {
        val serialDetails: SerialDetails = serialDetails ?: return
        // Also needs an attached view, so a call after detachView does nothing.
        val view: SerialDetailsContract.View = view ?: return

        // Passes the details' own isDesired with the id, and the answer comes from the repository,
        // which continueWatchingAdd and continueWatchingRemove change through updateDesiredStatus.
        val isDesired =
            serialsDetailsRepository.isDesired(serialDetails.id, serialDetails.isDesired)
        view.updateContinueWatchingStatus(isDesired)
    }
}
