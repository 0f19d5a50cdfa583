package tv.beltenia.app.payment.contracts

import android.graphics.Bitmap
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.Offer

interface SitePaymentContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(qrBitmap: Bitmap)
        fun showError()
        fun showDuplicateTransactionError()
        fun finishSuccessfully(offerItemId: String)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(offer: Offer)
        fun cancelPayment()
    }
}
