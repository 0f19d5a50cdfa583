/*
 * Defines the MVP pieces for a library feed: the presenter loads a feed by library id, the repo
 * returns it from a suspending call, and the view shows loading, the feed or an error.
 */
package tv.beltenia.app.serials.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.serials.models.LibraryFeed

interface LibraryFeedContract {

    interface View : MvpView {

        fun showLoading()

        fun showContent(content: LibraryFeed)

        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(libraryId: String, isUpdate: Boolean)
    }

    interface Repo {
        suspend fun load(libraryId: String, refresh: Boolean): LibraryFeed
    }
}
