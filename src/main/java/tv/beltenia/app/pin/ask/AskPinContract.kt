/*
 * The PIN prompt's view shows button state, loading, and check and restore outcomes; its presenter
 * receives the typed PIN and handles continue, with a checking reason, and restore.
 */
package tv.beltenia.app.pin.ask

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.pin.PinCheckingReason

interface AskPinContract {
    interface View : MvpView {
        fun setContinueButtonEnabled(enabled: Boolean)
        fun showLoading()
        fun showAskSuccess()
        fun showAskError()
        fun showError(message: String?)
        fun showRestoreSuccess()
        fun showRestoreError(message: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun setPin(pin: String)
        fun onContinueButtonClick(reason: PinCheckingReason)
        fun onRestoreButtonClick()
    }
}
