/*
 * Defines the MVP pieces for one page of the episode pager: the presenter loads a season's
 * episodes by serial id and season id, and the view shows them together with the serial's details,
 * or shows loading or an error.
 */
package tv.beltenia.app.serials.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.SerialDetails

interface SerialSeasonEpisodesPagerContract {

    interface View : MvpView {
        fun showLoading()
        fun showEpisodes(details: SerialDetails, episodes: List<Episode>)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun loadEpisodes(serialId: String, seasonId: String)
    }
}
