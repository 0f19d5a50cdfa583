/*
 * Activates a coupon. Loading is shown first, and then a viewModelScope coroutine fetches a token,
 * calls the API, logs an analytics event and reports success to the view.
 */
package tv.beltenia.app.settings.presenters

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.settings.contracts.ActivateCouponContract

class ActivateCouponPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val appsFlyer: AppsFlyerContract
) : BasePresenter<ActivateCouponContract.View>(), ActivateCouponContract.Presenter {

    override fun activateCoupon(coupon: String) {
        view?.showLoading()

        viewModelScope.launch {
            try {
                val token = authManager.getToken(false)

                api.activateCoupon(token, coupon)

                // Reached only after the API call returns, so the event is logged only for coupons
                // the server accepted.
                appsFlyer.activateCoupon()

                view?.activateSuccessfully()
            } catch (e: Exception) {
                view?.activateFailed(e.toApiException())

                Timber.w(e, "Unable to activate coupon")
            }
        }
    }

}
