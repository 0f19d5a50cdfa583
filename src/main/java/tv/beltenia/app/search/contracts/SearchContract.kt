/*
 * Contract for search results: the presenter takes a query through load, and the view shows a
 * loading state, a SearchContent, or an error.
 */
package tv.beltenia.app.search.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface SearchContract {
    interface Presenter : MvpPresenter<View> {
        fun load(query: String)
    }

    interface View : MvpView {
        fun showLoading(loading: Boolean)

        fun showContent(content: SearchContent)

        fun showError()
    }
}
