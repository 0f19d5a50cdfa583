/*
 * Password recovery by email; its presenter drives the plain AuthView.
 */
package tv.beltenia.app.auth.contracts

import tv.beltenia.app.base.mvp.MvpPresenter

interface RecoverPasswordContract {
    interface Presenter : MvpPresenter<AuthView> {
        fun recover(email: String)
    }
}
