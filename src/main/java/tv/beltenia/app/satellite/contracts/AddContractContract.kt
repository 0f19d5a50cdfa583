package tv.beltenia.app.satellite.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface AddContractContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent()
        fun showError(code: Int)
        fun showContractDetails(contractNumber: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun addContract(contractNumber: String, surname: String)
    }
}
