/*
 * Loads serial details and serial streams for a player view inside the presenter's viewModelScope,
 * and sends results only to a view that can handle player callbacks. A stream load gets an auth
 * token, fetches the stream, wraps it with the content as Media, then starts cast watching and
 * passes the media to the view. A shared request counter lets only the newest loadStream call
 * update the view; failures release held media and map error codes to specific error screens.
 */
package tv.beltenia.app.player.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.AuthManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.cast.CastPermitWatcher
import tv.beltenia.app.player.PlayerHolder
import tv.beltenia.app.player.contracts.SerialsPlayerContract
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media
import tv.beltenia.app.serials.repos.SerialsDetailsRepository

class SerialsPlayerPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val playerHolder: PlayerHolder,
    private val castPermitWatcher: CastPermitWatcher,
    private val serialsDetailsRepository: SerialsDetailsRepository
) : BasePresenter<SerialsPlayerContract.View>(), SerialsPlayerContract.Presenter {

    /**
     * Re-evaluated after each suspension, so a view that detached or stopped accepting player
     * callbacks meanwhile gets no update; null means the update is skipped.
     */
    private fun activeView(): SerialsPlayerContract.View? = view?.takeIf { it.canHandlePlayerCallback() }

    /**
     * Incremented by each loadStream call; a coroutine compares its captured id with this to learn
     * whether a newer request superseded it.
     */
    private var streamRequestId = 0

    override fun loadRecommendedSerialDetails(serialId: String) {
        viewModelScope.launch {
            try {
                // Always passes false as the second argument, while loadSerialDetails forwards the
                // caller's refresh flag.
                activeView()?.showRecommendedSerialDetails(
                    serialsDetailsRepository.load(serialId, false)
                )
            } catch (e: Exception) {
                activeView()?.showRecommendedSerialDetailsLoadError()
                Timber.w(e, "Unable to load recommended serial details")
            }
        }
    }

    override fun loadSerialDetails(serialId: String, refresh: Boolean) {
        activeView()
        viewModelScope.launch {
            try {
                activeView()?.showSerialDetails(
                    serialsDetailsRepository.load(serialId, refresh)
                )
            } catch (e: Exception) {
                activeView()?.showSerialDetailsLoadError()
                Timber.w(e, "Unable to load serial details")
            }
        }
    }

    override fun loadStream(content: Content) {
        activeView()?.showLoading()
        // Example: two quick calls take ids 1 and 2; when request 1 finishes the counter is
        // already 2, so its result or error is dropped.
        val requestId = ++streamRequestId
        viewModelScope.launch {
            try {
                val authToken = authManager.getToken(false)
                val stream = api.serialStream(content.id, authToken)
                val media = Media(content, stream)
                // Checked only after both network calls finish, so a superseded response never
                // starts cast watching or reaches the view.
                if (requestId != streamRequestId) return@launch
                activeView()?.apply {
                    castPermitWatcher.watch(content)
                    showContent(false)
                    setMedia(media)
                }
            } catch (e: Exception) {
                if (requestId != streamRequestId) return@launch
                activeView()?.let {
                    castPermitWatcher.stopIfWatchable(content)
                    // Media held from an earlier successful load is released before the error is
                    // shown.
                    playerHolder.releaseMedia()
                    it.showContent(true)
                    val code = e.toApiException().code
                    // An AuthException from token retrieval wins over the code mapping; otherwise
                    // 403, 550, 551 and 547 each pick a specific error, and any other code falls
                    // to the generic one.
                    when (e) {
                        is AuthManager.AuthException -> it.showPermissionDeniedError()
                        else -> when (code) {
                            403 ->
                                it.showPermissionDeniedError()
                            550 ->
                                it.showRestrictedAccessError()
                            551 ->
                                it.showNotPurchasedError()
                            547 ->
                                it.showNotFoundError()
                            else -> it.showError()
                        }
                    }
                    Timber.w(e, "Unable to load serial stream")
                }
            }
        }
    }

}
