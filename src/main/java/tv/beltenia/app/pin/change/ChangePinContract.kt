/*
 * Declares how PIN changing is split between view and presenter: the presenter takes both PIN
 * entries and button clicks, and the view shows button state, loading, success and errors.
 */
package tv.beltenia.app.pin.change

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface ChangePinContract {

    interface View : MvpView {
        fun showContinueButtonEnabled(enabled: Boolean)
        fun showLoading()
        fun showChangeError(details: String?)
        fun showChangeSuccess()
        fun showRestoreSuccess()
        fun showRestoreError(details: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun setCurrentPin(pin: String)
        fun setNewPin(pin: String)
        fun onContinueButtonClick()
        fun onRestoreButtonClick()
    }
}
