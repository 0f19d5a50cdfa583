/*
 * Defines the subcategory screen's MVP contract. The repo returns a first page, which it can
 * refresh, or the next page for a subcategory id. The view either replaces or appends items.
 */
package tv.beltenia.app.dvr.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.dvr.models.DvrTelecast

interface DvrSubcategoryContract {

    interface View : MvpView {
        fun showLoading()

        fun showError()

        fun showContent(items: List<DvrTelecast>)

        fun appendContent(items: List<DvrTelecast>)
    }

    interface Presenter : MvpPresenter<View>

    interface Repo {
        /**
         * loadNext takes no paging cursor, so any paging position lives inside the repo
         * implementation.
         */
        suspend fun load(refresh: Boolean, subcategoryId: String): List<DvrTelecast>

        suspend fun loadNext(subcategoryId: String): List<DvrTelecast>
    }
}
