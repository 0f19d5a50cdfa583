package tv.beltenia.app.payment.contracts

import androidx.fragment.app.FragmentActivity
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PaymentContext
import tv.beltenia.app.payment.models.PaymentErrors

interface PaymentContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(context: PaymentContext?)
        fun showError(context: PaymentContext?, error: PaymentErrors, append: String, exposed: Boolean)
        fun showUnfinishedPaymentDialog(context: PaymentContext)
        fun showContactUs(message: String)
        fun finishSuccessfully(offerItemId: String)
        fun finishCanceled()
        fun finishWithNoResult()
    }

    interface Presenter : MvpPresenter<View> {
        fun init(activity: FragmentActivity, offer: Offer?)
        fun actionButtonClick(activity: FragmentActivity)
        fun cancelButtonClick()
        fun supportButtonClick()
    }
}
