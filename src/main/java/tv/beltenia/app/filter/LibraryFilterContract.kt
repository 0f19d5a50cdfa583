/*
 * Groups the filter screen's view, presenter, repository and presenter factory interfaces; the
 * presenter is typed to this View, Repo suspends to return a FilterResponse for given
 * PresetParams, and the factory builds a LibraryFilterPresenter per preset.
 */
package tv.beltenia.app.filter

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.serials.models.Filter
import tv.beltenia.app.serials.models.FilterResponse

interface LibraryFilterContract {

    interface View : MvpView {
        fun showContent(sortFilters: List<Filter>, showFilters: List<Filter>)
        fun showError()
        fun showLoading()
        fun showFilterResults(filterType: FilterType, path: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun applyFilters(filters: ArrayList<Any?>)
        fun load(forceUpdate: Boolean)
        fun clearFilters()
    }

    interface Repo {
        /**
         * Must be called from a coroutine; in FilterRepository, forceUpdate drops the cached
         * response for that preset before loading.
         */
        suspend fun load(forceUpdate: Boolean, params: FilterResponse.PresetParams): FilterResponse
    }

    interface PresenterFactory {
        fun create(presetParams: FilterResponse.PresetParams): LibraryFilterPresenter
    }
}
