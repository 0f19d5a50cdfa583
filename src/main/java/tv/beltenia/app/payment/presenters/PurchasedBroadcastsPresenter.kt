/*
 * Fetches purchased broadcasts with an auth token inside viewModelScope and moves the view from
 * loading to content, or to an error when any exception is thrown.
 */
package tv.beltenia.app.payment.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.payment.PaymentApiContract
import tv.beltenia.app.payment.contracts.PurchasedBroadcastsContract
import tv.beltenia.app.payment.models.PurchasedBroadcast

class PurchasedBroadcastsPresenter(
    private val api: PaymentApiContract,
    private val authManager: AuthManagerContract
) : BasePresenter<PurchasedBroadcastsContract.View>(),
    PurchasedBroadcastsContract.Presenter {

    override fun load() {
        // Loading is shown before the coroutine starts.
        view?.showLoading()
        viewModelScope.launch {
            try {
                // Token lookup and the API call share one try, so a failure in either ends in
                // showError.
                val token = authManager.getToken(false)
                val response: PurchasedBroadcast.Response = api.purchasedBroadcasts(token)
                // The view is read again after suspending; if it is null by then, nothing is
                // shown.
                view?.showContent(response.broadcasts)
            } catch (e: Exception) {
                view?.showError()
                Timber.w(e, "Unable to load purchased broadcasts")
            }
        }
    }
}
