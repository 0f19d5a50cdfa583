/*
 * Defines the view and presenter calls for the filtered book results screen.
 */
package tv.beltenia.app.litres.filter

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.litres.api.FilteredBook

interface LitresGenresResultsContract {

    interface View : MvpView {

        /**
         * reset tells the view whether a fresh load, rather than a next page, is starting.
         */
        fun showLoading(reset: Boolean)

        fun appendContent(content: List<FilteredBook>)

        fun showContent(content: List<FilteredBook>)

        fun showError()

        fun showFilterNames(filterNames: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(filtersQuery: String, reset: Boolean)
    }
}
