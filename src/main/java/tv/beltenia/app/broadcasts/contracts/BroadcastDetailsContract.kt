/*
 * Declares the model-view-presenter contract for one broadcast's details: the presenter fetches
 * details from the repo by id, optionally as a refresh, and pushes loading, an error code, details
 * or highlights to the view.
 */
package tv.beltenia.app.broadcasts.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.broadcasts.models.BroadcastDetails
import tv.beltenia.app.sport.models.Highlight

interface BroadcastDetailsContract {

    interface Repo {
        suspend fun getBroadcastDetails(broadcastId: String, isRefresh: Boolean): BroadcastDetails
    }

    interface View : MvpView {
        fun showLoading()
        fun showError(code: Int)
        fun setDetails(details: BroadcastDetails)
        fun setBroadcastHighlights(highlights: List<Highlight>)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadDetails(broadcastId: String, isRefresh: Boolean = false)
    }

}
