/*
 * Pairs a coupon view and presenter: the presenter takes a code, and the view shows loading,
 * success, or failure.
 */
package tv.beltenia.app.settings.contracts

import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface ActivateCouponContract {

    interface View : MvpView {
        /**
         * The failure carries the ApiException for the view to present.
         */
        fun activateFailed(error: ApiException)
        fun activateSuccessfully()
        fun showLoading()
    }

    interface Presenter : MvpPresenter<View> {
        fun activateCoupon(code: String)
    }
}
