/*
 * Declares the presenter and view pair for serial playback. Serial details and recommended serial
 * details each have a load request on the presenter and a show or error method on the view.
 */
package tv.beltenia.app.player.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.serials.models.SerialDetails

interface SerialsPlayerContract {
    interface Presenter: MvpPresenter<View> {
        fun loadStream(content: Content)
        fun loadSerialDetails(serialId: String, forceRefresh: Boolean)
        fun loadRecommendedSerialDetails(serialId: String)
    }

    interface View: PlayerContract.View {
        fun showSerialDetails(serialDetails: SerialDetails)
        fun showSerialDetailsLoadError()
        /**
         * Empty defaults let a view ignore recommended serial results.
         */
        fun showRecommendedSerialDetails(serialDetails: SerialDetails) {}
        fun showRecommendedSerialDetailsLoadError() {}
    }
}
