/*
 * Runs an SMS code confirmation screen. It asks PowManager to send a code for a phone, shows a
 * countdown of seconds until a retry is allowed, then sends the entered code to the auth API and
 * passes the token response to the auth manager. All output to the view goes through setState,
 * which keeps one State snapshot and renders it only when it changes. Work runs in viewModelScope,
 * and a single timerJob holds the running countdown. load must be called first, because confirm
 * does nothing while no phone is stored.
 */
package tv.beltenia.app.auth.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.PowManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.auth.contracts.SmsCodeConfirmContract
import tv.beltenia.app.base.TextOrResource
import tv.beltenia.app.base.mvp.BasePresenter

class SmsCodeConfirmPresenter(
    private val api: AuthApiContract,
    private val idsManager: IdsManagerContract,
    private val authManager: AuthManagerContract,
    private val appsFlyer: AppsFlyerContract,
    private val yandexMetrica: YandexMetricaContract,
    private val powManager: PowManager,
) : BasePresenter<SmsCodeConfirmContract.View>(), SmsCodeConfirmContract.Presenter {

    /**
     * Snapshot rendered by the view; isRetry true means the user may ask for a new code, and text
     * is either a server message or a string resource.
     */
    data class State(
        val phone: String = "",
        val isLoading: Boolean = false,
        val text: TextOrResource? = null,
        val isRetry: Boolean = false
    )

    private var state = State()
    /**
     * Holds only the latest countdown, so requestCode can cancel it before starting another one.
     */
    private var timerJob: Job? = null

    // region SmsCodeConfirmContract.Presenter

    override fun load(phone: String) {
        // Если пришли с тем же самым телефоном - просто флашу сохраненный стейт на вью.
        if (state.phone == phone) {
            // Coming back with the same phone reuses the stored state and sends no new request, so
            // a countdown still running keeps ticking.
            view?.renderState(state)
        } else {
            requestCode(phone)
        }
    }

    override fun retry() {
        requestCode(state.phone)
    }

    override fun confirm(code: String) {
        Timber.d("confirm code")
        val phone = state.phone
        // With the initial empty phone no confirmation request is sent, so the loading flag is
        // never set.
        if (phone.isEmpty()) return
        setState(state.copy(isLoading = true))
        viewModelScope.launch {
            try {
                // An exception from the API call, from either analytics call or from token
                // processing ends in the catch block, so the view shows an error instead of
                // finishing.
                val response = api.confirmSmsCode(phone, code, idsManager.appId)
                Timber.d("confirmSmsCode success")
                appsFlyer.login()
                yandexMetrica.login(YandexMetrica.LoginType.SMS)
                authManager.processTokenResponse(response)
                view?.finishSuccessfully()
            } catch (e: Exception) {
                Timber.e(e, "confirmSmsCode failed")
                val apiException = e.toApiException()
                // The details shown come from the converted exception's metadata and may be null.
                view?.showConfirmCodeError(apiException.metadata?.details)
            } finally {
                // Clears loading on success and on failure, copying whatever state holds at that
                // moment.
                setState(state.copy(isLoading = false))
            }
        }
    }

    // endregion

    private fun requestCode(phone: String) {
        timerJob?.cancel()
        // Builds a fresh State instead of copying, so old text and the retry flag are dropped for
        // the new phone.
        setState(State(phone = phone, isLoading = true))
        viewModelScope.launch {
            try {
                val response = powManager.requestCodeInternal(phone, null)

                Timber.d("requestCode response: $response")
                // A missing response or a missing timeout both count as zero seconds.
                val timeout = response?.timeout ?: 0
                // Checked first, so a server error string wins even if success is also set.
                if (response?.error != null) {
                    // Код не был отправлен, показываем ошибку:
                    Timber.d("onRequestCodeError")
                    setState(
                        state.copy(
                            isLoading = false,
                            text = TextOrResource.Text(response.error!!),
                            isRetry = true
                        )
                    )
                } else if (response?.success == true) {
                    // Код был отправлен, начинаем таймер:
                    Timber.d("onRequestCodeSuccess, timeout: $timeout")
                    timerJob = viewModelScope.launch {
                        // With timeout 3 this renders 3, 2 and 1 about a second apart, then
                        // enables retry. With timeout 0 the loop is skipped and retry is enabled
                        // at once.
                        for (i in timeout downTo 1) {
                            setState(
                                state.copy(
                                    isLoading = false,
                                    text = TextOrResource.Resource(
                                        R.string.auth_code_was_sent,
                                        arrayOf(i)
                                    ),
                                    isRetry = false
                                )
                            )
                            delay(1000L)
                        }
                        setState(
                            state.copy(
                                isLoading = false,
                                text = null,
                                isRetry = true
                            )
                        )
                    }
                } else if (response?.success == false && timeout > 0) {
                    // Запрос на отправку кода еще в таймауте.
                    Timber.d("onRequestCodeSuccess, timeout: $timeout")
                    timerJob = viewModelScope.launch {
                        for (i in timeout downTo 1) {
                            setState(
                                state.copy(
                                    isLoading = false,
                                    text = TextOrResource.Resource(
                                        R.string.auth_code_wait_timeout,
                                        arrayOf(i)
                                    ),
                                    isRetry = false
                                )
                            )
                            delay(1000L)
                        }
                        setState(
                            state.copy(
                                isLoading = false,
                                text = null,
                                isRetry = true
                            )
                        )
                    }
                } else {
                    // Произошла непонятная ошибка, показываем ошибку.
                    Timber.d("onRequestCodeError")
                    setState(
                        state.copy(
                            isLoading = false,
                            text = TextOrResource.Resource(R.string.auth_request_code_error),
                            isRetry = true
                        )
                    )
                }
            } catch (e: Exception) {
                // Failures thrown by requestCodeInternal end here, and retry is enabled so the
                // user can try again.
                Timber.e(e, "requestCode failed")
                Timber.d("onRequestCodeError")
                setState(
                    state.copy(
                        isLoading = false,
                        text = TextOrResource.Resource(R.string.auth_request_code_error),
                        isRetry = true
                    )
                )
            }
        }
    }

    private fun setState(state: State) {
        // A state equal to the current one is neither stored nor rendered again.
        if (this.state != state) {
            this.state = state
            view?.renderState(state)
        }
    }
}
