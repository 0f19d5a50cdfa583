/*
 * Drives an age check by SMS: the phone and code typed by the user are held in an immutable State,
 * and each change goes through setState, which re-renders the view only when the value differs.
 * Requesting a code calls powManager with the stored phone, then either shows an error with retry
 * or shows the code input with a per-second countdown. Confirming sends user id, phone, code and a
 * token to the API, sets pinManager.didConfirmAge, reloads the profile and tells the view. Both
 * buttons do nothing until the matching setter has stored a phone or code.
 */
package tv.beltenia.app.pin.ageConfirm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.PowManager
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.TextOrResource
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.pin.PinManager

class AgeConfirmPresenter(
    private val api: AuthApiContract,
    private val authManager: AuthManagerContract,
    private val pinManager: PinManager,
    private val powManager: PowManager
) : BasePresenter<AgeConfirmContract.View>(),
    AgeConfirmContract.Presenter {
    private var state: State = State(null, null, false, false, null, false)

    override fun onConfirmAdultButtonClick() {
        // Any missing user id, phone or code ends the click silently, with no view feedback.
        val userId = authManager.getUserId() ?: return
        val phone = state.phone ?: return
        val smsCode = state.smsCode ?: return

        // Only codes of exactly six characters are sent; others are ignored without an error
        // message.
        if (smsCode.length != 6) {
            return
        }
        // isLoading is cleared only in the catch block; on success the view is left to handle the
        // confirmed screen.
        setState(state.copy(isLoading = true))
        viewModelScope.launch {
            try {
                val cookie = authManager.getToken(false)
                api.confirmAdult(userId, phone, smsCode, cookie)
                // Any exception from getToken, confirmAdult or loadProfile lands in the catch, so
                // a throw from loadProfile still shows an error after the flag has been set.
                pinManager.didConfirmAge = true
                authManager.loadProfile()
                view?.showAgeConfirmed()
            } catch (e: Exception) {
                val ex = e.toApiException()
                setState(state.copy(isLoading = false))
                view?.showConfirmCodeError(ex.metadata?.details)
            }
        }
    }

    override fun onRequestCodeButtonClick() {
        val phone = state.phone ?: return
        // The phone must be exactly 11 characters, for example "79991234567".
        if (phone.length != 11) {
            view?.showRequestCodeError()
            return
        }

        // UI: start sending state
        setState(
            state.copy(
                isLoading = true,
                isCodeInputVisible = false,
                message = null,
                isRetry = false
            )
        )

        viewModelScope.launch {
            try {
                val initRes = powManager.requestCodeInternal(phone, null)
                Timber.d("requestCode response: $initRes")

                // A null response or missing timeout counts as 0 seconds.
                val timeoutSec = initRes?.timeout ?: 0
                // Branches are checked in order: error text wins over success; success=false with
                // timeout 30 shows the wait message counting from 30; success=false with timeout 0
                // falls to the generic error.
                when {
                    initRes?.error != null -> onRequestCodeError(TextOrResource.Text(initRes.error))
                    initRes?.success == true -> {
                        onRequestCodeSuccess(R.string.auth_retry_countdown, timeoutSec)
                    }
                    initRes != null && !initRes.success && timeoutSec > 0 -> {
                        onRequestCodeSuccess(R.string.auth_code_wait_timeout, timeoutSec)
                    }
                    else -> {
                        onRequestCodeError(TextOrResource.Resource(R.string.auth_request_code_error))
                    }
                }

            } catch (e: Exception) {
                Timber.e(e, "requestCode failed")
                onRequestCodeError(TextOrResource.Resource(R.string.auth_request_code_error))
            }
        }
    }

    override fun setPhoneNumber(phone: String) {
        setState(state.copy(phone = phone))
    }

    override fun setSMSCode(code: String) {
        setState(state.copy(smsCode = code))
    }

    /** A code read from the confirmation SMS is taken as typed and confirmed at once. */
    override fun onSmsReceived(code: String) {
        setSMSCode(code)
        onConfirmAdultButtonClick()
    }

    /**
     * State is a data class, so != compares fields and repeated identical updates cause no render.
     */
    fun setState(state: State) {
        if (this.state != state) {
            this.state = state
            view?.renderState(state)
        }
    }

    private fun onRequestCodeError(err: TextOrResource) {
        Timber.d("onRequestCodeError")
        setState(
            state.copy(
                isLoading = false,
                isCodeInputVisible = false,
                message = err,
                isRetry = true
            )
        )
    }

    private fun onRequestCodeSuccess(resId: Int, secondsLeft: Int) {
        Timber.d("onRequestCodeSuccess, timeout: $secondsLeft")
        // UI: countdown

        setState(
            state.copy(
                isLoading = false,
                isCodeInputVisible = true,
                message = TextOrResource.Resource(resId, secondsLeft),
                isRetry = false
            )
        )

        // Countdown loop
        viewModelScope.launch {
            // With secondsLeft=3 the message shows 3, then 2, 1, 0 a second apart before being
            // cleared and retry enabled; with 0 the loop is skipped and retry is enabled at once.
            repeat(secondsLeft) { step ->
                delay(1000)
                setState(
                    state.copy(
                        message = TextOrResource.Resource(resId, secondsLeft - (step + 1)),
                        isRetry = false
                    )
                )
            }

            // Timeout reached
            setState(
                state.copy(
                    message = null,
                    isRetry = true
                )
            )
        }
    }

    /**
     * message holds either literal text or a string resource with its countdown argument; isRetry
     * marks when a new code request is offered.
     */
    data class State(
        val phone: String?,
        val smsCode: String?,
        val isLoading: Boolean,
        val isCodeInputVisible: Boolean,
        val message: TextOrResource?,
        val isRetry: Boolean
    )
}
