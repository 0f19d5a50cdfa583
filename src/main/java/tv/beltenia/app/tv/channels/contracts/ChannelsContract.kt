/*
 * Declares the contract pairing a channels screen View with its Presenter: the view switches
 * between loading, content, error and toast states, while the presenter offers start and stop
 * hooks, loading, and adding, removing, checking and ordering favorites.
 */
package tv.beltenia.app.tv.channels.contracts

import androidx.annotation.StringRes
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.channels.models.ChannelsRow

interface ChannelsContract {

    interface View : MvpView {

        fun showToast(@StringRes messageId: Int)

        fun showLoading()

        /**
         * Banners are nullable, so content can be shown without them, while a channel row list is
         * always required.
         */
        fun showContent(banners: List<Banner>?, channelRows: List<ChannelsRow>)

        fun showError()
    }

    interface Presenter : MvpPresenter<View> {

        fun onStart()

        fun onStop()

        fun load()

        /**
         * Takes a full Channel, while the favorite updates below take only string ids.
         */
        fun isFavorite(channel: Channel): Boolean

        fun addToFavorites(itemId: String)

        fun removeFromFavorites(itemId: String)

        fun setFavoriteOrder(channelId: String, order: Int)
    }
}
