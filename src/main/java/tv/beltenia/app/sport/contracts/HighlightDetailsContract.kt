/*
 * Ties a highlight's details screen to its presenter, which loads by program id. The view receives
 * the highlight, the broadcast it belongs to and that broadcast's highlights.
 */
package tv.beltenia.app.sport.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightDetails

interface HighlightDetailsContract {
    interface View : MvpView {
        fun showLoading()
        fun showError()
        fun setDetails(info: HighlightDetails)
        /**
         * This is separate from setDetails, so highlight data and parent-broadcast data reach the
         * view independently.
         */
        fun setBroadcastDetails(info: BroadcastDetails)
        fun setBroadcastHighlights(highlights: List<Highlight>)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadDetails(programId: String, refresh: Boolean, showFullError: Boolean)
    }
}
