/*
 * Pairs a support view and presenter: the presenter sends an email and message, and the view shows
 * loading, success or failure.
 */
package tv.beltenia.app.settings.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface ContactSupportContract {

    interface View: MvpView {
        fun showLoading()
        /**
         * Unlike coupon activation, failure passes no error details.
         */
        fun sendFailed()
        fun sendSuccessfully()
    }

    interface Presenter : MvpPresenter<View> {
        fun sendMessage(email : String, message : String)
    }
}
