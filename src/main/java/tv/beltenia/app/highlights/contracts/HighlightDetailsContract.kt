package tv.beltenia.app.highlights.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.sport.models.HighlightBroadcastDetails as BroadcastDetails
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightDetails

interface HighlightDetailsContract {
    interface View : MvpView {
        fun showLoading()
        fun showError()
        fun setDetails(details: HighlightDetails)
        fun setBroadcastHighlights(highlights: List<Highlight>)
        fun watchBroadcast(broadcast: BroadcastDetails)
    }

    interface Presenter : MvpPresenter<View> {
        fun loadDetails(highlightId: String, isRefresh: Boolean)
        fun watchBroadcast()
    }

    interface Repo {
        suspend fun loadHighlightDetails(refresh: Boolean, highlightId: String): HighlightDetails
    }
}
