/*
 * Ties the sport home screen to its presenter, whose load either shows the whole feed or an error.
 */
package tv.beltenia.app.sport.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.sport.models.SportHomeFeed

interface SportHomeContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(data: SportHomeFeed)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(refresh: Boolean)
    }
}
