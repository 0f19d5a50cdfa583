/*
 * Defines the MVP contract for a subscription prolongation screen. The presenter loads details and
 * toggles prolongation. The view renders the content, the prolong status, a cancel confirmation
 * that carries a callback, and errors. The factory builds a presenter for each subscription and
 * purchase id pair.
 */
package tv.beltenia.app.payment.subscription.details.prolong

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.PurchaseInfo
import tv.beltenia.app.payment.models.SubscriptionDetails

interface ProlongSubscriptionContract {

    interface View : MvpView {
        fun showContent(subscription: SubscriptionDetails)
        fun setProlongStatus(prolongInfo: PurchaseInfo.RecurrentInfo?)
        fun showCancelConfirmation(titleId: Int, callback: () -> Unit)
        fun showError()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(forceReload: Boolean)
        fun onToggleProlongClicked()
    }

    interface PresenterFactory {
        fun create(
            subscriptionId: String,
            purchaseId: String
        ): ProlongSubscriptionPresenter
    }
}
