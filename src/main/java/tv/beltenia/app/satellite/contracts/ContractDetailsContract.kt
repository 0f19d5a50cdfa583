package tv.beltenia.app.satellite.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.satellite.models.Contract

interface ContractDetailsContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(contract: Contract)
        fun showError()
        fun showAddSubscription(contract: Contract)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(contractNumber: String, refresh: Boolean)
        fun addSubscription()
    }
}
