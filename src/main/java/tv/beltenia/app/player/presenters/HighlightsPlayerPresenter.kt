/*
 * Loads a highlight stream for a piece of content and hands it to the player view. Each loadStream
 * call cancels the previous job and increments streamRequestId. activeView returns the view only
 * while that id still matches and the view can handle player callbacks, so results from superseded
 * requests are ignored. On success, cast watching starts for the content; on failure, it is
 * stopped and the API error code selects the error shown.
 */
package tv.beltenia.app.player.presenters

import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.cast.CastPermitWatcher
import tv.beltenia.app.player.contracts.HighlightsPlayerContract
import tv.beltenia.app.player.contracts.PlayerContract
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media

class HighlightsPlayerPresenter(
    private val api: ApiContract,
    private val castPermitWatcher: CastPermitWatcher,
) : BasePresenter<PlayerContract.View>(),
    HighlightsPlayerContract.Presenter {

    private var streamJob: Job? = null

    /**
     * Starts at 0, so the first request gets id 1.
     */
    private var streamRequestId = 0L

    private fun activeView(requestId: Long): PlayerContract.View? {
        return view?.takeIf { view ->
            requestId == streamRequestId && view.canHandlePlayerCallback()
        }
    }

    override fun loadStream(content: Content) {
        streamJob?.cancel()
        val requestId = streamRequestId + 1L
        streamRequestId = requestId

        activeView(requestId)?.showLoading()

        streamJob = viewModelScope.launch {
            try {
                val stream = api.highlightStream(content.id)
                val playerMedia = Media(content, stream)

                // Checked after the network call, because a newer loadStream may have started
                // while this one was waiting.
                val view = activeView(requestId) ?: return@launch
                castPermitWatcher.watch(content)
                view.showContent(false)
                view.setMedia(playerMedia)
            } catch (e: CancellationException) {
                // Rethrown so that a cancellation caused by a newer request is not shown as a load
                // error.
                throw e
            } catch (e: Exception) {
                val view = activeView(requestId) ?: return@launch
                castPermitWatcher.stopIfWatchable(content)
                view.showContent(true)
                // For example, code 547 shows the not-found error, 550 the restricted-access
                // error, and any other code the generic error.
                when (e.toApiException().code) {
                    547 -> view.showNotFoundError()
                    550 -> view.showRestrictedAccessError()
                    else -> view.showError()
                }
                Timber.w(e, "Unable to load highlights stream")
            }
        }
    }
}
