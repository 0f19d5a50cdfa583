/*
 * Pairs a presenter that loads a QR code with a view that displays that code and can finish
 * successfully.
 */
package tv.beltenia.app.tv.auth.contracts

import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface TvLoginContract {
    interface Presenter : MvpPresenter<View> {
        fun loadQr()
    }

    interface View : MvpView {
        fun showQr(qrCode: QrCode)
        fun finishSuccessfully()
    }
}
