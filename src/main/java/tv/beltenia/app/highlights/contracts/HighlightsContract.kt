package tv.beltenia.app.highlights.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.sport.models.HighlightBroadcast as Broadcast
import tv.beltenia.app.sport.models.Highlight

interface HighlightsContract {
    interface View : MvpView {
        fun showLoading(isRefresh: Boolean)
        fun showError()
        fun showContent(data: List<Broadcast>)
        fun appendItems(items: List<Broadcast>)
        fun scrollUp()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(refresh: Boolean)
        fun loadNext()
    }

    /**
     * Highlights page by page.
     */
    interface Repo {
        suspend fun loadHighlights(refresh: Boolean): List<Highlight>
        suspend fun loadNext(): List<Highlight>
    }

    /**
     * Broadcasts with their highlights, day by day back from today.
     */
    interface RepoGrouped {
        suspend fun loadHighlightsGrouped(refresh: Boolean): List<Broadcast>
        suspend fun loadNext(): List<Broadcast>
    }
}
