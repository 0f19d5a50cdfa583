/*
 * Pairs a view and a presenter for a QR-based payment: the presenter loads an offer, and the view
 * shows loading, a QR bitmap with its billing id, errors or success.
 */
package tv.beltenia.app.payment.contracts

import android.graphics.Bitmap
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.payment.models.Offer

interface SberPaymentContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(qrBitmap: Bitmap, billingId: String)
        fun showError()
        fun showDuplicateTransactionError()
        fun finishSuccessfully()
    }

    interface Presenter : MvpPresenter<View> {
        fun load(offer: Offer)
    }
}
