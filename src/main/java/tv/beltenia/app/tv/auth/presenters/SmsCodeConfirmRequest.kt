/*
 * Sends the phone number and SMS code to the auth API with the app id. On success it records a
 * login with both analytics clients, passes the token response to the auth manager and tells the
 * view to finish. On any exception it shows the error details. It runs as a suspend function
 * object launched by TvSmsCodeConfirmPresenter, using that presenter's internal dependencies and
 * state.
 */
package tv.beltenia.app.tv.auth.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.api.models.toApiException

class SmsCodeConfirmRequest(
    private val presenter: TvSmsCodeConfirmPresenter,
    private val phone: String,
    private val code: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = presenter.api.confirmSmsCode(
                phone,
                code,
                presenter.idsManager.appId,
            )
            Timber.d("confirmSmsCode success")

            presenter.appsFlyer.login()
            presenter.yandexMetrica.login(YandexMetrica.LoginType.SMS)
            presenter.authManager.processTokenResponse(response)

            presenter.view?.finishSuccessfully()
        } catch (e: Exception) {
            Timber.e(e, "confirmSmsCode failed")

            val apiException = e.toApiException()
            presenter.view?.showConfirmCodeError(apiException.metadata?.details)
        } finally {
            // This is in finally, so the loading flag that confirm set is cleared after both
            // success and failure.
            presenter.setState(presenter.state.copy(isLoading = false))
        }
    }
}
