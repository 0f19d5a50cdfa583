/*
 * Ties a paged highlights list to its presenter. load replaces the list, loadNext appends through
 * appendItems, and loadByDate fetches a single date.
 */
package tv.beltenia.app.sport.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.sport.models.HighlightBroadcast

interface HighlightsContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(items: List<HighlightBroadcast>)
        fun appendItems(items: List<HighlightBroadcast>)
        fun showError()

        /**
         * By default this ignores the date and replaces the list through showContent.
         */
        fun showDateContent(date: String, data: List<HighlightBroadcast>) {
            showContent(data)
        }
    }

    interface Presenter : MvpPresenter<View> {
        fun load(refresh: Boolean)
        fun loadNext()
        fun loadByDate(date: String)
    }
}
