package tv.beltenia.app.payment.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.PresaleData

interface PresaleContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(isSiteWinAuth: Boolean, data: PresaleData)
        fun showError()
        fun showLogin()
    }

    interface Presenter : MvpPresenter<View> {
        /** productType: 1 channel, 2 broadcast, 3 serial, 4 book. */
        fun load(productType: Int, id: String)
    }
}
