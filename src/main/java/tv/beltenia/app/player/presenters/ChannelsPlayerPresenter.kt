/*
 * Drives channel playback for a player view. A channel load and a stream load each run in their
 * own cancellable job, and loadingChannelId lets a stream request for the channel being loaded
 * leave that load running. Stream loading first asks the API for the channel stream and, on a
 * not-purchased error, may fall back to a promo stream, then hands the resulting media or a mapped
 * error to the view. Telecast timeline requests are keyed by channel and dates and tagged with an
 * increasing id that stream loads also advance. Callbacks reach the view only while it reports it
 * can handle them.
 */
package tv.beltenia.app.player.presenters

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.AuthManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.cast.CastPermitWatcher
import tv.beltenia.app.channels.repos.ChannelPromoStreamRepository
import tv.beltenia.app.channels.repos.ChannelRepository
import tv.beltenia.app.channels.repos.ChannelsRepository
import tv.beltenia.app.channels.repos.TelecastsRepository
import tv.beltenia.app.features.FeaturesManager
import tv.beltenia.app.player.PlayerHolder
import tv.beltenia.app.player.contracts.ChannelsPlayerContract
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.player.models.Stream

class ChannelsPlayerPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val featuresManager: FeaturesManager,
    private val playerHolder: PlayerHolder,
    private val castPermitWatcher: CastPermitWatcher,
    internal val channelsRepository: ChannelsRepository,
    internal val channelRepository: ChannelRepository,
    private val channelPromoStreamRepository: ChannelPromoStreamRepository,
    internal val telecastsRepository: TelecastsRepository
) : BasePresenter<ChannelsPlayerContract.View>(), ChannelsPlayerContract.Presenter {

    /**
     * Cancelled and replaced on every loadChannel call, so at most one channel load runs at a
     * time.
     */
    private var channelLoadJob: Job? = null

    private var streamJob: Job? = null
    /**
     * Set by loadChannel and compared in loadStream to decide whether the pending channel load may
     * keep running.
     */
    private var loadingChannelId: String? = null

    /**
     * Incremented by every stream load and every non-empty timeline request, so each launched
     * timeline load carries a distinct, growing id.
     */
    internal var telecastRequestId = 0
    /**
     * Channel id plus sorted, distinct dates of the last timeline request; null after a stream
     * load so the next request always counts as new.
     */
    private var telecastRequestKey: Pair<String, List<String>>? = null

    internal fun activeView(): ChannelsPlayerContract.View? =
        view?.takeIf { it.canHandlePlayerCallback() }

    /**
     * A forced load also cancels the running stream job, while a plain load lets the current
     * stream keep playing during the reload.
     */
    override fun loadChannel(channelId: String, code: String?, force: Boolean) {
        channelLoadJob?.cancel()
        if (force) {
            streamJob?.cancel()
        }

        loadingChannelId = channelId
        activeView()?.showChannelLoading(force)

        channelLoadJob = viewModelScope.launch {
            loadChannel(force, code, channelId)
        }
    }

    /**
     * Returns the stream and whether it is the promo one. Example: channelStream fails with 551,
     * the promo feature is on and the repository reports the promo available, so
     * channelPromoStream's result is paired with true; if that call fails too, the first 551 error
     * is rethrown so the caller shows the not-purchased path.
     */
    private suspend fun loadStreamWithPromoFallback(content: Content): Pair<Stream, Boolean> {
        val jwtToken = authManager.getToken(true).orNullIfEmpty()
        try {
            return api.channelStream(content.id, jwtToken) to false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Throws if this coroutine was cancelled, so a failure caused by cancellation never
            // triggers the promo fallback.
            coroutineContext.ensureActive()
            // Only a not-purchased error falls back to the promo stream.
            if (e.toApiException().code != 551) throw e
            val promoStreamAvailable = featuresManager.features.isTVPromoStreamAvailable &&
                    channelPromoStreamRepository.isPromoStreamAvailable(content.id)
            if (!promoStreamAvailable) throw e
            return try {
                api.channelPromoStream(content.id, jwtToken) to true
            } catch (promoException: CancellationException) {
                throw promoException
            } catch (promoException: Exception) {
                throw e
            }
        }
    }

    /**
     * Only reached for code 551, after the fallback was refused or failed.
     */
    private suspend fun showNotPurchasedError(channelId: String) {
        // With the promo feature on, an unavailable promo stream means it was already used up.
        if (featuresManager.features.isTVPromoStreamAvailable &&
            !channelPromoStreamRepository.isPromoStreamAvailable(channelId)
        ) {
            activeView()?.showPromoStreamConsumedError()
        } else {
            activeView()?.showNotPurchasedError()
        }
    }

    override fun loadStream(content: Content) {
        // Loading a stream for another channel makes the pending channel load obsolete.
        if (content.id != loadingChannelId) {
            channelLoadJob?.cancel()
        }
        streamJob?.cancel()
        telecastRequestId += 1
        // Clearing the key makes the next timeline request for the same channel and dates treated
        // as new.
        telecastRequestKey = null
        activeView()?.showLoading()

        streamJob = viewModelScope.launch {
            try {
                val (stream, isPromo) = loadStreamWithPromoFallback(content)

                coroutineContext.ensureActive()

                val media = Media(content, stream)
                // With no view able to take callbacks, the loaded stream is dropped.
                val view = activeView() ?: return@launch

                // Cast permission is watched only for full streams, never for promo ones.
                if (!isPromo) {
                    castPermitWatcher.watch(content)
                }

                view.showContent(false)
                // Passes the channel id only for a promo stream and null otherwise.
                view.setPromoStream(content.id.takeIf { isPromo })
                view.setMedia(media)

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {

                coroutineContext.ensureActive()

                val view = activeView() ?: return@launch

                view.setPromoStream(null)

                castPermitWatcher.stopIfWatchable(content)
                // Releases media so nothing from an earlier stream stays loaded behind the error
                // screen.
                playerHolder.releaseMedia()
                view.showContent(true)

                val code = e.toApiException().code
                // An AuthException wins over any code; 551 picks between promo-consumed and
                // not-purchased messages.
                when {
                    e is AuthManager.AuthException -> view.showPermissionDeniedError()
                    code == 403 -> view.showPermissionDeniedError()
                    code == 550 -> view.showRestrictedAccessError()
                    code == 551 -> showNotPurchasedError(content.id)
                    code == 547 -> view.showNotFoundError()
                    else -> view.showError()
                }

                Timber.w(e, "Unable to load channel stream")
            }
        }
    }

    override fun loadTelecast(
        playerRequestId: Int,
        channelId: String,
        date: String
    ) {
        loadTelecastTimeline(
            playerRequestId = playerRequestId,
            channelId = channelId,
            forceEmptyView = true,
            dates = listOf(date)
        )
    }

    override fun loadTelecastTimeline(
        playerRequestId: Int,
        channelId: String,
        dates: List<String>
    ) {
        loadTelecastTimeline(
            playerRequestId = playerRequestId,
            channelId = channelId,
            forceEmptyView = false,
            dates = dates
        )
    }

    /**
     * Re-checks feature and availability first, so consumption is recorded only while the promo is
     * still marked available.
     */
    override fun markPromoStreamConsumed(channelId: String) {
        viewModelScope.launch {
            val shouldMarkConsumed = featuresManager.features.isTVPromoStreamAvailable &&
                    channelPromoStreamRepository.isPromoStreamAvailable(channelId)
            if (shouldMarkConsumed) {
                channelPromoStreamRepository.markPromoStreamConsumed(channelId)
            }
        }
    }

    private fun loadTelecastTimeline(
        playerRequestId: Int,
        channelId: String,
        forceEmptyView: Boolean,
        dates: List<String>
    ) {
        // Example: ["b", "a", "b"] becomes ["a", "b"], so order and duplicates don't change the
        // request key; an empty list returns before touching the key or counter.
        val requestedDates = dates.distinct().sorted()
        if (requestedDates.isEmpty()) return

        val requestKey = channelId to requestedDates
        if (telecastRequestKey != requestKey) {
            telecastRequestKey = requestKey
            // Only loadTelecast clears the shown timeline, and only when channel or dates changed.
            if (forceEmptyView) {
                activeView()?.showTelecastTimeline(emptyList())
            }
        }

        // Pre-increment, so the launched load receives the new counter value.
        val requestId = ++telecastRequestId
        viewModelScope.launch {
            loadTelecastTimeline(
                requestedDates = requestedDates,
                requestId = requestId,
                channelId = channelId,
                timestamp = playerRequestId
            )
        }
    }

}
