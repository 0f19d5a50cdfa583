/*
 * Pairs the login screen's view and presenter. The presenter checks whether a login exists and
 * runs VK, Yandex, Gid and QR sign-in. The view answers by moving to the register, password or SMS
 * screens, filling in credentials, showing a QR code, or reporting invalid input or a missing
 * account.
 */
package tv.beltenia.app.auth.contracts

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.auth.models.QrCode
import tv.beltenia.app.base.mvp.MvpPresenter

interface LoginContract {
    interface View : AuthView {
        fun showToast(message: String)
        /**
         * Overload that takes a string resource id instead of text.
         */
        fun showToast(@StringRes messageRes: Int)
        fun showRegisterLoginFragment(login: String?)
        fun showAccountNotFound(login: String, type: LoginType)
        fun showPasswordFragment(login: String, password: String?)
        fun setCredentials(login: String, password: String?)
        fun showInvalidInput()
        fun showQr(qr: QrCode)
        fun showSmsLoginFragment(loginNumber: String)
        fun finishWithResult()
    }

    interface Presenter : MvpPresenter<View> {
        /**
         * The password is nullable, so the check can run when only a login has been entered.
         */
        fun checkUserExists(login: String, password: String?)
        fun loginVK()
        fun loginYandex(activity: FragmentActivity)
        fun loadQr()
        fun loadCredentials(activity: FragmentActivity)
        fun registerActivityResults(fragment: Fragment)

        fun loginGid(context: Context)
        fun gidRegisterActivityResults(fragment: LoginFragment)
        fun onRegisterClick()
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
