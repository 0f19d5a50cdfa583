/*
 * Pairs a View with a Presenter bound to it through MvpPresenter. The view renders
 * TvSmsCodeConfirmPresenter.State, shows a confirm-code error whose text may be null, and can be
 * finished on success.
 */
package tv.beltenia.app.tv.auth.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.tv.auth.presenters.TvSmsCodeConfirmPresenter

interface TvSmsCodeConfirmContract {
    interface View : MvpView {
        fun finishSuccessfully()
        fun showConfirmCodeError(externalErrorString: String?)
        fun renderState(state: TvSmsCodeConfirmPresenter.State)
    }

    interface Presenter : MvpPresenter<View>
}
