/*
 * Declares the two sides of the PIN-setting screen: a view that shows button state, loading,
 * errors and success, and a presenter that receives input.
 */
package tv.beltenia.app.pin.set

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.pin.PinCheckingReason

interface SetPinContract {

    interface View : MvpView {

        fun setContinueButtonEnabled(enabled: Boolean)

        fun showError(error: String?)

        fun showLoading()

        fun showSuccess()
    }

    interface Presenter : MvpPresenter<View> {
        fun setPin(pin: String)
        /**
         * The reason lets the presenter choose whether an age restriction is saved with the PIN.
         */
        fun onContinueButtonClick(reason: PinCheckingReason)
    }
}
