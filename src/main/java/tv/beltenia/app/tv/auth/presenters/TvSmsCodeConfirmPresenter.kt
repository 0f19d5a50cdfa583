/*
 * Drives a TV screen where the user requests an SMS code for a phone number and then confirms it.
 * requestCode asks PowManager for a code and turns the result into either an error with a retry
 * option or a countdown that updates once per second. confirm hands the entered code to
 * SmsCodeConfirmRequest. Every view update goes through setState, which keeps the single State and
 * renders only on change. Coroutines run in viewModelScope, and timerJob keeps the countdown so
 * that a new request can cancel it.
 */
package tv.beltenia.app.tv.auth.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.PowManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.base.TextOrResource
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.PhoneNumber
import tv.beltenia.app.tv.auth.contracts.TvSmsCodeConfirmContract

class TvSmsCodeConfirmPresenter(
    internal val api: AuthApiContract,
    internal val idsManager: IdsManagerContract,
    internal val authManager: AuthManagerContract,
    internal val appsFlyer: AppsFlyerContract,
    internal val yandexMetrica: YandexMetricaContract,
    private val powManager: PowManager,
) : BasePresenter<TvSmsCodeConfirmContract.View>(), TvSmsCodeConfirmContract.Presenter {

    /**
     * The countdown coroutine from the last successful request; requestCode cancels it before
     * starting another request.
     */
    private var timerJob: Job? = null

    /**
     * This is internal so SmsCodeConfirmRequest can read the phone and clear isLoading.
     */
    internal var state: State = State()

    fun requestCode(phone: String) {
        timerJob?.cancel()

        // This builds a fresh State instead of copying, so text and isRetry from an earlier
        // attempt are reset.
        setState(
            State(
                phone = phone,
                isLoading = true,
            )
        )

        viewModelScope.launch {
            try {
                val result = powManager.requestCodeInternal(phone, null)

                Timber.d("requestCode response: $result")

                // A missing result or timeout counts as 0, so a result with success false and no
                // timeout reaches the generic error below.
                val timeout = result?.timeout ?: 0

                // The server's error text takes priority over the success flag.
                if (result?.error != null) {
                    onRequestCodeError(TextOrResource.Text(result.error))
                    return@launch
                }

                if (result?.success == true) {
                    onRequestCodeSuccess(R.string.auth_tv_code_was_sent, timeout, PhoneNumber.format(phone))
                    return@launch
                }

                // A refused request with a timeout still starts a countdown, but with the wait
                // message. For example, success false with timeout 30 counts down from 30.
                if (result?.success == false && timeout > 0) {
                    onRequestCodeSuccess(R.string.auth_code_wait_timeout, timeout, PhoneNumber.format(phone))
                    return@launch
                }

                onRequestCodeError(TextOrResource.Resource(R.string.auth_request_code_error))
            } catch (e: Exception) {
                Timber.e(e, "requestCode failed")

                onRequestCodeError(TextOrResource.Resource(R.string.auth_request_code_error))
            }
        }
    }

    private fun onRequestCodeError(text: TextOrResource) {
        Timber.d("onRequestCodeError")
        setState(
            state.copy(
                isLoading = false,
                text = text,
                isRetry = true,
            )
        )
    }

    private fun onRequestCodeSuccess(textRes: Int, timeout: Int, phone: String) {
        Timber.d("onRequestCodeSuccess, timeout: $timeout")
        // seconds is passed and then decremented. With timeout 3 the text shows 3, 2 and 1 one
        // second apart, then the retry prompt. With timeout 0 the prompt appears at once.
        var seconds = timeout
        // Counts the remaining seconds down, then offers to request the code again
        timerJob = viewModelScope.launch {
            for (i in 0 until timeout) {
                setState(
                    state.copy(
                        isLoading = false,
                        text = TextOrResource.Resource(
                            textRes,
                            seconds--,
                            phone,
                        ),
                        isRetry = false,
                    )
                )
                delay(1000)
            }
            // This uses the phone kept in state, not the formatted phone argument.
            setState(
                state.copy(
                    isLoading = false,
                    text = TextOrResource.Resource(
                        R.string.auth_confirm_description_phone,
                        PhoneNumber.format(state.phone),
                        0,
                    ),
                    isRetry = true,
                )
            )
        }
    }

    /**
     * Sends the entered code for the phone the code was requested for.
     */
    fun confirm(code: String) {
        setState(state.copy(isLoading = true))
        viewModelScope.launch {
            // state.phone is the phone from the latest requestCode call.
            SmsCodeConfirmRequest(this@TvSmsCodeConfirmPresenter, state.phone, code).invoke(this)
        }
    }

    fun setState(state: State) {
        // State is a data class compared by value, so identical updates skip rendering. Each
        // countdown tick changes the text, so each tick renders.
        if (this.state != state) {
            this.state = state
            view?.renderState(state)
        }
    }

    /**
     * The defaults describe an idle screen with no phone, no text and no retry.
     */
    data class State(
        val phone: String = "",
        val isLoading: Boolean = false,
        val text: TextOrResource? = null,
        val isRetry: Boolean = false,
    )
}
