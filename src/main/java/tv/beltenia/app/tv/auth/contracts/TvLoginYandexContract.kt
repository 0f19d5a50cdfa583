/*
 * Declares what a view for this screen must do: display a QrCode and finish on success.
 */
package tv.beltenia.app.tv.auth.contracts

import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.base.mvp.MvpView

interface TvLoginYandexContract {
    interface View : MvpView {
        fun showQr(qr: QrCode)
        fun finishSuccessfully()
    }
}
