package tv.beltenia.app.payment.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.SubscriptionDetails

interface SubscriptionChannelsContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(channels: List<SubscriptionDetails.CollectionItem>)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(categoryId: String, isRefresh: Boolean)
    }
}
