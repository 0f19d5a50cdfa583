/*
 * Defines the MVP pieces for the season list: the presenter loads seasons by serial id, and the
 * view receives the list with an Int marking the selected season.
 */
package tv.beltenia.app.serials.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.serials.models.Season

interface SerialSeasonsDetailsContract {

    interface View : MvpView {

        fun showLoading()

        fun showSeasons(selected: Int, seasons: List<Season>)

        fun showError()

    }

    interface Presenter : MvpPresenter<View> {
        fun loadSeasons(serialId: String)
    }

}
