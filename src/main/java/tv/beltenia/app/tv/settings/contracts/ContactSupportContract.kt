/*
 * Defines the contract for a support message: the presenter takes an email and text, and the view
 * shows loading, then success or failure.
 */
package tv.beltenia.app.tv.settings.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface ContactSupportContract {
    interface View : MvpView {
        fun showLoading()
        fun sendSuccessfully()
        fun sendFailed()
    }

    interface Presenter : MvpPresenter<View> {
        fun sendMessage(email: String, message: String)
    }
}
