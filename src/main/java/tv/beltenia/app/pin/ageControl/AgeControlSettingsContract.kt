/*
 * Pairs a view that reports PIN restore success or failure with a presenter that reacts to the
 * restore button.
 */
package tv.beltenia.app.pin.ageControl

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface AgeControlSettingsContract {

    interface View : MvpView {
        fun showRestoreSuccess()
        fun showRestoreError(message: String?)
    }

    interface Presenter : MvpPresenter<View> {
        fun onRestoreButtonClick()
    }

}
