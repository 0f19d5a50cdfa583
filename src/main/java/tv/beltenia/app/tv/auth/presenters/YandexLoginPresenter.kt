/*
 * Runs a Yandex QR login screen. The code is requested from the Yandex-specific API endpoint, but
 * the same confirmQrCode call checks it. A timer started after the code is shown drives
 * confirmation. Success records analytics with the YANDEX login type, hands the tokens to the auth
 * manager, stops the timer and finishes the view. Detaching the view also stops the timer.
 */
package tv.beltenia.app.tv.auth.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.tv.auth.contracts.LoginYandexContract

class YandexLoginPresenter(
    private val api: AuthApiContract,
    private val authManager: AuthManagerContract,
    private val appsFlyer: AppsFlyerContract,
    private val yandexMetrica: YandexMetricaContract
) : BasePresenter<LoginYandexContract.View>(), LoginYandexContract.Presenter {

    /**
     * This one timer is shared between loadQr, confirmation and detachView, and any of the stop
     * calls ends its callbacks.
     */
    private val confirmQrCodeTimer = Timer()

    override fun detachView() {
        super.detachView()
        confirmQrCodeTimer.stop()
    }

    override fun loadQr() {
        viewModelScope.launch {
            try {
                val response = api.requestYandexQrCode()
                // Returning before the timer starts keeps a detached view from having a timer that
                // detachView already tried to stop.
                if (view == null) return@launch

                view?.showQr(response.code)
                confirmQrCodeTimer.start(5000) {
                    confirmQrCode(response.code.code)
                }
            } catch (e: Exception) {
                Timber.e(e, "Unable to load QR")
            }
        }
    }

    private fun confirmQrCode(code: String) {
        viewModelScope.launch {
            try {
                // Any exception from this call or the steps below is only logged, so the timer
                // keeps its state and the view stays open.
                val response = api.confirmQrCode(code)
                appsFlyer.login()
                yandexMetrica.login(YandexMetrica.LoginType.YANDEX)
                authManager.processTokenResponse(response)

                // The stop comes after the auth manager has the tokens, so a failure in processing
                // skips both stopping and finishing.
                confirmQrCodeTimer.stop()
                view?.finishSuccessfully()
            } catch (e: Exception) {
                Timber.e("Unable to confirm QR code")
            }
        }
    }
}
