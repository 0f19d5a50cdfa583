/*
 * Defines the MVP pieces for filter results. load and loadNext both take the filter query, and
 * load also takes a refresh flag. The view has separate calls to show a fresh list and to append
 * more results, and it also shows the current sorting with its label and the filter names.
 */
package tv.beltenia.app.serials.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.serials.models.FilteredSerial
import tv.beltenia.app.serials.models.Sorting

interface SerialsFilterResultsContract {

    interface View : MvpView {

        fun showLoading()

        fun showContent(content: List<FilteredSerial>)

        fun appendContent(content: List<FilteredSerial>)

        fun showSorting(sorting: Sorting, label: String)

        fun showFilterNames(names: String)

        fun showError()

    }

    interface Presenter : MvpPresenter<View> {
        fun load(filtersQuery: String, isRefreshing: Boolean)

        fun loadNext(filtersQuery: String)
    }

}
