/*
 * Registration entry: the presenter checks a login, and the view goes on to the SMS or password
 * screen for a phone, or reports that the account already exists.
 */
package tv.beltenia.app.auth.contracts

import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.base.mvp.MvpPresenter

interface RegisterContract {
    interface View : AuthView {
        fun showInvalidInput()
        fun showSmsRegisterFragment(phone: String)
        fun showRegisterPasswordFragment(phone: String)
        fun showAccountFound(login: String, type: LoginType)
    }

    interface Presenter : MvpPresenter<View> {
        fun checkUserExists(login: String)
    }
}
