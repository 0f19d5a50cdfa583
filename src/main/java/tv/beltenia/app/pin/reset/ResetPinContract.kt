/*
 * Declares the PIN reset screen's view and presenter: the presenter takes a reset with the current
 * PIN or a restore request, and reports loading, success or an ApiException through the view.
 */
package tv.beltenia.app.pin.reset

import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

internal interface ResetPinContract {
    interface View : MvpView {
        fun showResetSuccess()
        fun showResetError(apiException: ApiException)
        fun showLoading()
        fun showRestoreSuccess()
        fun showRestoreError(apiException: ApiException)
    }

    interface Presenter : MvpPresenter<View> {
        fun resetPin(currentPin: String)
        fun restorePin()
    }
}
