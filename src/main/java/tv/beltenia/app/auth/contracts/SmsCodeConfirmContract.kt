/*
 * SMS code confirmation: load starts the flow for a phone, confirm submits a code, and retry
 * repeats. The view renders the presenter's State type and extends MvpView directly, not AuthView.
 */
package tv.beltenia.app.auth.contracts

import tv.beltenia.app.auth.presenters.SmsCodeConfirmPresenter
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface SmsCodeConfirmContract {

    interface View : MvpView {
        fun renderState(state: SmsCodeConfirmPresenter.State)
        fun finishSuccessfully()
        fun showConfirmCodeError(message: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(phone: String)
        fun confirm(code: String)
        fun retry()
    }
}
