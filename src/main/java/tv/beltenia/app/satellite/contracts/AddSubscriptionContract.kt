package tv.beltenia.app.satellite.contracts

import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface AddSubscriptionContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent()
        fun showError(exception: ApiException)
        fun showSuccess(contractNumber: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun addSubscription(contractId: String, contractNumber: String)
    }
}
