package tv.beltenia.app.tv.player.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.tv.player.models.PlayerProgrammeChannel

interface PlayerProgrammeContract {

    interface Presenter : MvpPresenter<View> {
        fun isFavorite(channel: Channel): Boolean
        fun isPaid(channel: Channel): Boolean
        fun load(categoryId: String?, channelId: String)
        fun selectChannel(channelId: String?, date: String)
        fun stop()
    }

    interface View : MvpView {
        fun showLoading()
        fun showError()
        fun showCategories(selectedId: String, categories: List<Category>)
        fun showCategoryCount(channelsCount: Int, categoryId: String)
        fun showChannels(selectedChannelId: String?, channels: ArrayList<PlayerProgrammeChannel>)
        fun showTelecasts(telecasts: List<Telecast>)
    }
}
