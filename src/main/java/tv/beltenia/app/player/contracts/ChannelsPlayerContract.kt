/*
 * Declares the presenter and view pair for channel playback, with the view extending the shared
 * player view. Channel loading, promo stream marking and telecast timeline loading pair with the
 * view's show and error methods.
 */
package tv.beltenia.app.player.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.player.models.Content

interface ChannelsPlayerContract {
    interface Presenter: MvpPresenter<View> {
        fun loadStream(content: Content)
        fun loadChannel(channelId: String, telecastId: String?, forceRefresh: Boolean)
        fun loadTelecast(playerRequestId: Int, channelId: String, date: String)
        /**
         * The telecasts of the given days; playerRequestId is the player's timestamp, whose
         * telecast names the subtitle.
         */
        fun loadTelecastTimeline(playerRequestId: Int, channelId: String, dates: List<String>)
        fun markPromoStreamConsumed(promoStream: String)
    }

    interface View: PlayerContract.View {
        fun showChannel(channel: Channel)
        fun showChannelLoading(loading: Boolean)
        fun showChannelLoadError()
        /**
         * The parameter is nullable, so a view can be given no promo stream as well as a value.
         */
        fun setPromoStream(promoStream: String?)
        fun showPromoStreamConsumedError()
        fun showTelecastTimeline(telecasts: List<Telecast>)
        fun showTelecastTimelineError()
    }
}
