/*
 * Loads trailer streams for a player view: it requests the stream by content id with no auth
 * token, wraps it as Media, then starts cast watching and passes the media on, but only if the
 * view can still handle player callbacks. Failures stop cast watching and map API error codes to
 * error screens.
 */
package tv.beltenia.app.player.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.cast.CastPermitWatcher
import tv.beltenia.app.player.contracts.PlayerContract
import tv.beltenia.app.player.contracts.TrailersPlayerContract
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.Media

class TrailersPlayerPresenter(
    private val api: ApiContract,
    private val castPermitWatcher: CastPermitWatcher
) : BasePresenter<PlayerContract.View>(), TrailersPlayerContract.Presenter {

    private fun activeView(): PlayerContract.View? = view?.takeIf { it.canHandlePlayerCallback() }

    override fun loadStream(content: Content) {
        activeView()?.showLoading()
        // No request counter is kept here, so when calls overlap, each completed request updates
        // the view in the order it finishes.
        viewModelScope.launch {
            try {
                val stream = api.trailerStream(content.id)
                val media = Media(content, stream)
                activeView()?.apply {
                    castPermitWatcher.watch(content)
                    showContent(false)
                    setMedia(media)
                }
            } catch (e: Exception) {
                // Unlike the serial presenter, no held media is released and there is no 403 or
                // auth case; only 550 and 547 get specific errors.
                activeView()?.let {
                    castPermitWatcher.stopIfWatchable(content)
                    it.showContent(true)
                    when (e.toApiException().code) {
                        550 ->
                            it.showRestrictedAccessError()
                        547 ->
                            it.showNotFoundError()
                        else -> it.showError()
                    }
                    Timber.w(e, "Unable to load trailer stream")
                }
            }
        }
    }

}
