/*
 * Runs a QR-code login screen. loadQr fetches a code from the auth API inside viewModelScope,
 * shows it on the attached view, and starts a timer whose callback asks the API to confirm the
 * code. A confirmed code is reported to both analytics contracts, its tokens go to the auth
 * manager, and then the timer stops and the view is told to finish. The timer is the shared state:
 * both success and detaching the view stop it.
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
import tv.beltenia.app.auth.models.TokenResponse
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.Timer
import tv.beltenia.app.tv.auth.contracts.TvLoginContract

class TvLoginPresenter(
    private val api: AuthApiContract,
    private val authManager: AuthManagerContract,
    private val appsFlyer: AppsFlyerContract,
    private val yandexMetrica: YandexMetricaContract
) : BasePresenter<TvLoginContract.View>(), TvLoginContract.Presenter {

    /**
     * Only this presenter owns the timer, and both detachView and a successful confirmation stop
     * it, so its callback is not left armed after the screen goes away.
     */
    private val confirmQrCodeTimer = Timer()

    override fun detachView() {
        super.detachView()
        confirmQrCodeTimer.stop()
    }

    override fun loadQr() {
        viewModelScope.launch {
            try {
                val response = api.requestQrCode()
                // If the view detached while the request was running, detachView has already
                // called stop, so a timer started now would never be stopped; returning here
                // avoids that.
                if (view == null) return@launch

                view?.showQr(response.code)
                // The callback confirms the inner code string of the same response.code object
                // that was just shown.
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
                val response = api.confirmQrCode(code)
                // If this or the API call throws, the catch only logs, so the timer is not stopped
                // and the view does not finish.
                handleTokenResponse(response, YandexMetrica.LoginType.QR)
                confirmQrCodeTimer.stop()
                view?.finishSuccessfully()
            } catch (e: Exception) {
                Timber.e("Unable to confirm QR code")
            }
        }
    }

    /**
     * Both analytics calls happen before the tokens are processed, and loginType tags the metrica
     * event with how the user signed in.
     */
    private fun handleTokenResponse(response: TokenResponse, loginType: YandexMetrica.LoginType) {
        appsFlyer.login()
        yandexMetrica.login(loginType)
        authManager.processTokenResponse(response)
    }
}
