/*
 * Defines the MVP pieces for the serial details screen. The repo loads SerialDetails by id, with a
 * flag to force a refresh. The view shows loading, content or an error with a retry callback, and
 * receives further calls for episode playback, trailers, viewing state, purchase status and the
 * continue-watching control.
 */
package tv.beltenia.app.serials.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.models.Status
import tv.beltenia.app.serials.models.Trailer
import tv.beltenia.app.serials.models.ViewingState

interface SerialDetailsContract {

    interface View : MvpView {

        fun showLoading()

        fun showContent(serial: SerialDetails)

        fun showError(onRetry: () -> Unit)

        fun playEpisode(serial: SerialDetails, videoId: String)

        fun showTrailerPlayer(trailer: Trailer)

        fun updateViewingState(data: ViewingState)

        fun setPurchaseStatus(status: Status?, loading: Boolean)

        fun updateContinueWatchingStatus(enabled: Boolean)

    }

    interface Presenter : MvpPresenter<View>

    interface Repo {
        suspend fun load(serialId: String, forceRefresh: Boolean): SerialDetails
    }

}
