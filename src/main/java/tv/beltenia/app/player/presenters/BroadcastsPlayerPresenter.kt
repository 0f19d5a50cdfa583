/*
 * Presenter for a broadcast player screen: it loads a broadcast's details together with that day's
 * event list, and it resolves a playable stream for a content item. Each outcome goes to the view
 * as either media or a specific error. Each load runs in viewModelScope and cancels the previous
 * job of its kind, so only the latest details or stream request reaches the view. UI calls go only
 * to a view that accepts player callbacks. Stream failures stop casting and release player media
 * before an error is shown, and cancellation is rethrown so it is never shown as an error.
 */
package tv.beltenia.app.player.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.AuthManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.cast.CastPermitWatcher
import tv.beltenia.app.player.PlayerHolder
import tv.beltenia.app.player.contracts.BroadcastsPlayerContract
import tv.beltenia.app.player.models.BroadcastContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.sport.repos.BroadcastDetailsRepository
import tv.beltenia.app.sport.repos.BroadcastsRepository

internal class BroadcastsPlayerPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val playerHolder: PlayerHolder,
    private val castPermitWatcher: CastPermitWatcher,
    private val broadcastDetailsRepository: BroadcastDetailsRepository,
    private val broadcastsRepository: BroadcastsRepository
) : BasePresenter<BroadcastsPlayerContract.View>(),
    BroadcastsPlayerContract.Presenter {

    companion object {
        /**
         * API error codes matched in both load paths to pick the unavailable or finished message
         * instead of a generic error.
         */
        private val BROADCAST_UNAVAILABLE_CODES = setOf(547, 404, 410)
    }

    /**
     * Both job fields are kept only so a new request can cancel the one still running.
     */
    private var broadcastDetailsJob: Job? = null
    private var streamJob: Job? = null

    /**
     * Returns null when there is no view or it refuses player callbacks, so every `?.` UI call
     * after a suspension is skipped.
     */
    fun activeView(): BroadcastsPlayerContract.View? {
        return view?.takeIf { it.canHandlePlayerCallback() }
    }

    // A broadcast counts as finished once its end time (server-synchronized) has passed
    private fun isFinishedBroadcast(content: Content): Boolean {
        val extra = content.extra as? BroadcastContentExtra ?: return false
        // An endTime of 0 counts as never finished. Example: now 1000 s, diff 10, endTime 990
        // gives 990 <= 990, so the broadcast is finished.
        return extra.endTime > 0 &&
                extra.endTime <= (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
    }

    override fun loadBroadcastDetails(broadcastId: String) {
        broadcastDetailsJob?.cancel()
        activeView()
        broadcastDetailsJob = viewModelScope.launch {
            try {
                val playbackDetails = broadcastDetailsRepository.getBroadcastDetails(broadcastId, true)
                // The start time becomes a year-month-day string that selects which day's events
                // to load.
                val date = DateTime.format("%1\$tY-%1\$tm-%1\$td", playbackDetails.startTime)
                // A failure to load events falls back to an empty list so the details still
                // appear; only cancellation escapes.
                val broadcastEventsToShow = try {
                    broadcastsRepository.loadEvents(date, true)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e, "Unable to load broadcasts for playback date = $date")
                    emptyList()
                }

                activeView()?.showBroadcastDetails(
                    playbackDetails,
                    broadcastEventsToShow
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val view = activeView() ?: return@launch
                // Unavailable codes show the content area with the unavailable message; any other
                // failure shows the details load error.
                if (e.toApiException().code in BROADCAST_UNAVAILABLE_CODES) {
                    view.showContent(true)
                    view.showBroadcastUnavailableError()
                } else {
                    view.showBroadcastDetailsLoadError()
                }
                Timber.w(e, "Unable to load broadcast details")
            }
        }
    }

    override fun loadStream(content: Content) {
        val view = activeView()
        view?.showLoading()
        streamJob?.cancel()
        streamJob = viewModelScope.launch {
            try {
                val token = authManager.getToken(false)

                val streams = api.broadcastStream(content.id, token)

                val isBroadcastFinished = isFinishedBroadcast(content)

                // && binds tighter than ||, so this fails on a blank URL or on a finished
                // broadcast whose hasDvr is explicitly false; a null hasDvr lets a finished
                // broadcast play.
                if (streams.url.isBlank() || isBroadcastFinished && streams.hasDvr == false) {
                    activeView()?.let {
                        castPermitWatcher.stopIfWatchable(content)
                        playerHolder.releaseMedia()
                        it.showContent(true)

                        // Finishing takes priority over the unavailable message when both
                        // conditions hold.
                        if (isBroadcastFinished) {
                            it.showBroadcastFinishedError()
                        } else {
                            it.showBroadcastUnavailableError()
                        }
                    }
                } else {
                    val media = Media(content, streams)
                    activeView()?.let {
                        castPermitWatcher.watch(content)
                        it.showContent(false)
                        it.setMedia(media)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                activeView()?.let {
                    castPermitWatcher.stopIfWatchable(content)
                    playerHolder.releaseMedia()
                    it.showContent(true)
                    val code = e.toApiException().code
                    // Order matters: an AuthException is matched first whatever its code, and the
                    // unavailable codes still check whether the broadcast has ended.
                    when {
                        e is AuthManager.AuthException -> it.showPermissionDeniedError()
                        code == 403 -> it.showPermissionDeniedError()
                        code == 550 -> it.showRestrictedAccessError()
                        code == 551 -> it.showNotPurchasedError()
                        e.toApiException().code in BROADCAST_UNAVAILABLE_CODES -> {
                            if (isFinishedBroadcast(content)) {
                                it.showBroadcastFinishedError()
                            } else {
                                it.showBroadcastUnavailableError()
                            }
                        }
                        else -> it.showError()
                    }

                    // Logging sits inside the let block, so failures are logged only while a view
                    // is active.
                    Timber.w(e, "Unable to load broadcast stream")
                }
            }
        }
    }

}
