/*
 * Requests a Yandex login QR code, shows it, then starts the presenter's timer with 5000 whose
 * callback tries to exchange the code for tokens. On success it records AppsFlyer and Yandex
 * Metrica logins, passes the response to authManager, stops the timer and finishes the view.
 * Failures of either the load or a confirmation attempt are only logged.
 */
package tv.beltenia.app.tv.auth.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.analytics.YandexMetrica

class YandexQrLoadRequest(
    private val presenter: TvYandexLoginPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val qr =
                presenter.api.requestYandexQrCode()
            // If the view detached while the request was in flight, nothing is shown and no timer
            // is started.
            if (presenter.view == null) return
            presenter.view?.showQr(qr.code)
            presenter.confirmQrCodeTimer.start(5000) {
                presenter.viewModelScope.launch {
                    try {
                        val authResponse =
                            presenter.api.confirmQrCode(qr.code.code)
                        presenter.appsFlyer.login()
                        presenter.yandexMetrica.login(YandexMetrica.LoginType.YANDEX)
                        presenter.authManager.processTokenResponse(authResponse)
                        // Stopped only after the tokens are processed, so a failed processing step
                        // throws before this and is caught below.
                        presenter.confirmQrCodeTimer.stop()
                        presenter.view?.finishSuccessfully()
                    } catch (e: Exception) {
                        Timber.e("Unable to confirm QR code")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to load QR")
        }
    }
}
