/*
 * Ties one broadcast's details screen to its presenter. The presenter loads details by program id,
 * and the view gets loading, a string-resource error, the details, their highlights and that
 * date's broadcasts.
 */
package tv.beltenia.app.sport.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Event
import tv.beltenia.app.sport.models.Highlight

interface BroadcastDetailsContract {
    interface View : MvpView {
        fun showLoading()
        /**
         * The error comes as a string resource id, not as text, so the view resolves the message
         * itself.
         */
        fun showError(@androidx.annotation.StringRes messageRes: Int)
        fun setDetails(info: BroadcastDetails)
        fun setBroadcastHighlights(highlights: List<Highlight>)
        fun setDateBroadcasts(broadcasts: List<Event>)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadDetails(programId: String, refresh: Boolean, showFullError: Boolean)
        fun markPurchased(broadcastId: String)
    }
}
