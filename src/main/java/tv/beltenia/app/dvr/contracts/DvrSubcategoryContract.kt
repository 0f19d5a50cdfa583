package tv.beltenia.app.dvr.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.dvr.models.DvrTelecast

interface DvrSubcategoryContract {

    interface View : MvpView {
        fun showLoading(isLoading: Boolean)

        fun showError()

        fun showContent(items: List<DvrTelecast>)

        /**
         * Adds a further page of telecasts after those already shown, where showContent replaces
         * them.
         */
        fun appendContent(items: List<DvrTelecast>)
    }

    interface Presenter : MvpPresenter<View>
}
