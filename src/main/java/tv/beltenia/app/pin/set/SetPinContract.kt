package tv.beltenia.app.pin.set

import tv.beltenia.app.base.mvp.MvpView

/**
 * Screen contract for choosing a new PIN; the view only renders state pushed by the presenter.
 */
interface SetPinContract {

    interface View : MvpView {

        fun setContinueButtonEnabled(enabled: Boolean)

        fun showError(error: String?)

        fun showLoading()

        fun showSuccess()
    }
}
