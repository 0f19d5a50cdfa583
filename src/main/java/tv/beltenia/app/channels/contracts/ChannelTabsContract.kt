package tv.beltenia.app.channels.contracts

import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.ChannelInfoBanner

interface ChannelTabsContract {

    /**
     * Presenter for the channel tabs; it also owns the flag for whether telecasts are shown.
     */
    interface Presenter : MvpPresenter<View> {
        /**
         * refresh is passed through from the caller for each load.
         */
        fun load(refresh: Boolean)

        fun toggleTelecastsVisibility()

        fun isTelecastsVisible(): Boolean
    }

    interface View : MvpView {
        fun showLoading()
        fun showContent(banners: List<Banner>?, categories: List<Category>, channelInfoBanners: List<ChannelInfoBanner>?)
        fun showError()
        fun changeTelecastsVisibility(visible: Boolean)
    }
}
