package tv.beltenia.app.payment.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.PurchasedSubscription
import tv.beltenia.app.payment.models.Subscription
import tv.beltenia.app.payment.repos.SubscriptionsRepo

interface SubscriptionsContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(packages: List<Subscription.Package>, purchasedSubscriptions: List<PurchasedSubscription>)
        fun showError(retry: () -> Unit)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(refresh: Boolean)
    }

    interface Repo {
        suspend fun load(refresh: Boolean): SubscriptionsRepo.Data
    }
}
