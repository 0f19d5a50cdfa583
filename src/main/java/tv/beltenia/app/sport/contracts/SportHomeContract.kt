package tv.beltenia.app.sport.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.sport.models.SportHomeFeed

interface SportHomeContract {
    interface View : MvpView {
        /**
         * refresh separates a pull-to-refresh from a first load.
         */
        fun showLoading(refresh: Boolean)
        fun showContent(data: SportHomeFeed)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(refresh: Boolean)
    }
}
