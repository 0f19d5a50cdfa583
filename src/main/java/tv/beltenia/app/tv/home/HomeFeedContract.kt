/*
 * MVP contract for the home feed. The view has loading, error and content states, and content
 * takes a nullable banner list with a non-null feed.
 */
package tv.beltenia.app.tv.home

import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.home.HomeFeed

interface HomeFeedContract {

    interface View : MvpView {
        fun showContent(bannerList: List<Banner>?, homeFeed: HomeFeed)
        fun showLoading()
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load()
    }
}
