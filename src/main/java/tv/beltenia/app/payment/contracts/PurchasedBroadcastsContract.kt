package tv.beltenia.app.payment.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.PurchasedBroadcast

interface PurchasedBroadcastsContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(broadcasts: List<PurchasedBroadcast>)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load()
    }
}
