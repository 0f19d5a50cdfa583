package tv.beltenia.app.payment.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.SubscriptionDetails

interface SubscriptionDetailsContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(details: SubscriptionDetails)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(itemType: String, itemId: String, isRefresh: Boolean)
    }

    interface Repo {
        suspend fun load(itemType: String, itemId: String, isRefresh: Boolean): SubscriptionDetails
        fun updateCachedItem(details: SubscriptionDetails)
    }
}
