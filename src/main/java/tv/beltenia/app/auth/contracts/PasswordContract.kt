/*
 * Password step of sign-in: the presenter logs in or registers with the given login and password,
 * and the view can also report that credentials were saved.
 */
package tv.beltenia.app.auth.contracts

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import tv.beltenia.app.base.mvp.MvpPresenter

interface PasswordContract {
    interface View : AuthView {
        fun showCredentialsSaved()
    }

    interface Presenter : MvpPresenter<View> {
        fun login(activity: FragmentActivity, login: String, password: String)
        fun register(activity: FragmentActivity, login: String, password: String)

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
