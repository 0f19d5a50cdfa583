/*
 * Defines a presenter and view pair where the presenter loads a QR code, and the view shows it and
 * finishes on success.
 */
package tv.beltenia.app.tv.auth.contracts

import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface LoginYandexContract {
    interface Presenter : MvpPresenter<View> {
        fun loadQr()
    }

    interface View : MvpView {
        fun showQr(qrCode: QrCode)
        fun finishSuccessfully()
    }
}
