/*
 * Adds a subscription to a satellite contract by passing its id and the fixed string "now" to the
 * API, then shows a success screen for the contract number. As in contract adding, isLoading lets
 * a view attached during the request show the loading screen instead of content.
 */
package tv.beltenia.app.satellite.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.satellite.contracts.AddSubscriptionContract

class AddSubscriptionPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val yandexMetrica: YandexMetricaContract
) : BasePresenter<AddSubscriptionContract.View>(), AddSubscriptionContract.Presenter {

    private var isLoading = false

    override fun addSubscription(contractId: String, contractNumber: String) {
        isLoading = true
        view?.showLoading()

        viewModelScope.launch {
            try {
                val token = authManager.getToken(false)

                // The contract id goes to the API, while contractNumber is kept only for the
                // success screen.
                api.satelliteAddSubscription(token, contractId, "now")

                isLoading = false
                view?.showSuccess(contractNumber)
                yandexMetrica.satelliteAddSubscription(authManager.getUserId())
            } catch (e: Exception) {
                isLoading = false
                view?.showContent()
                // Unlike contract adding, the whole converted exception is passed to the view, not
                // just its code.
                view?.showError(e.toApiException())
                Timber.w(e, "Unable to add satellite subscription")
            }
        }
    }

    override fun attachView(view: AddSubscriptionContract.View) {
        super.attachView(view)

        if (isLoading) {
            view.showLoading()

        } else {
            view.showContent()
        }
    }
}
