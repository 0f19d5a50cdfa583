/*
 * MVP contract for age confirmation, in which the presenter takes phone, SMS code and button input
 * and the view renders presenter State and outcomes.
 */
package tv.beltenia.app.pin.ageConfirm

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface AgeConfirmContract {

    interface View : MvpView {

        fun renderState(state: AgeConfirmPresenter.State)
        fun showRequestCodeError()
        /**
         * The error is nullable, so implementations must handle a missing message.
         */
        fun showConfirmCodeError(error: String?)
        fun showAgeConfirmed()
    }

    interface Presenter : MvpPresenter<View> {
        fun onConfirmAdultButtonClick()
        fun onRequestCodeButtonClick()
        fun onSmsReceived(code: String)
        fun setPhoneNumber(phone: String)
        fun setSMSCode(code: String)
    }
}
