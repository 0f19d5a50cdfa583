/*
 * Adds a satellite contract for the current user: a coroutine gets an auth token, calls the API,
 * then opens the contract details or returns the view to its content with an error code. isLoading
 * lets attachView restore the loading screen for a view attached mid-request.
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
import tv.beltenia.app.satellite.contracts.AddContractContract

class AddContractPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val yandexMetrica: YandexMetricaContract
) : BasePresenter<AddContractContract.View>(), AddContractContract.Presenter {

    /**
     * Set before the request starts and cleared on both success and failure, so it is true only
     * while a call is running.
     */
    private var isLoading = false

    override fun addContract(contractNumber: String, surname: String) {
        isLoading = true
        view?.showLoading()

        viewModelScope.launch {
            try {
                val token = authManager.getToken(false)

                api.satelliteAddContract(token, contractNumber, surname)

                isLoading = false
                view?.showContractDetails(contractNumber)
                // Reported only after the API call returns without throwing, so failed attempts
                // are not counted.
                yandexMetrica.satelliteAddContract(authManager.getUserId())
            } catch (e: Exception) {
                isLoading = false
                val exception = e.toApiException()
                view?.showContent()
                view?.showError(exception.code)
                Timber.w(e, "Unable to add satellite contract")
            }
        }
    }

    override fun attachView(view: AddContractContract.View) {
        super.attachView(view)

        if (isLoading) {
            view.showLoading()

        } else {
            view.showContent()
        }
    }
}
