/*
 * Declares the presenter and view pair for broadcast playback. The presenter loads a stream and
 * broadcast details, and the view, which extends the shared player view, shows the details with
 * their events or one of three errors.
 */
package tv.beltenia.app.player.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Event

interface BroadcastsPlayerContract {
    interface Presenter: MvpPresenter<View> {
        fun loadStream(content: Content)
        fun loadBroadcastDetails(broadcastId: String)
    }

    interface View: PlayerContract.View {
        fun showBroadcastDetails(broadcastDetails: BroadcastDetails, events: List<Event>)
        fun showBroadcastDetailsLoadError()
        fun showBroadcastUnavailableError()
        fun showBroadcastFinishedError()
    }
}
