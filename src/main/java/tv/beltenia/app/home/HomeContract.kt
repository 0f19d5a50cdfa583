package tv.beltenia.app.home

import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.home.categories.HomeMenuItem

/**
 * The phone home screen: banners, the feed rows and the menu of sections.
 */
interface HomeContract {

    interface View : MvpView {
        fun showLoading()

        /**
         * feed is null when only the banners and the menu could be loaded.
         */
        fun showContent(banners: List<Banner>?, feed: HomeFeed?, menuItems: List<HomeMenuItem>)

        fun showError(message: String)

        /**
         * partial is true when some content is still shown next to the error.
         */
        fun showError(partial: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(reload: Boolean)

        fun loadContinueWatching()

        fun continueWatchRemoveAll()

        fun continueWatchMarkWatched(episodeId: String)
    }
}
