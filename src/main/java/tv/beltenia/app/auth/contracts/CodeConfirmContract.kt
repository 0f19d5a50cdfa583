/*
 * Ties the SMS code screen's view to its presenter. The presenter takes a phone in load and codes
 * in confirm. The view renders presenter State, finishes on success or shows an error code and
 * optional details.
 */
package tv.beltenia.app.auth.contracts

import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface CodeConfirmContract {
    interface View : MvpView {
        fun renderState(state: SmsCodeConfirmPresenter.State)
        fun finishSuccessfully()
        fun showConfirmCodeError(errorCode: Int, errorDetails: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(phone: String)
        fun retry()
        fun confirm(code: String)
    }
}
