/*
 * Classifies a raw login string and asks a PowManager whether that user exists, for login screens
 * built on this base. checkUserExistsInternal validates the input, shows loading, then launches
 * the lookup in viewModelScope and passes the result to one of the caller's callbacks. The
 * isLoading flag, set by onLoading and cleared by onError, lets attachView draw a new view in the
 * matching state.
 */
package tv.beltenia.app.auth.presenters

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.auth.PowManager
import tv.beltenia.app.auth.contracts.AuthView
import tv.beltenia.app.auth.models.LoginInput
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.PhoneNumber

abstract class AuthPresenter<V : AuthView> : BasePresenter<V>() {

    /**
     * Final so subclasses cannot skip syncing a newly attached view with isLoading.
     */
    final override fun attachView(view: V) {
        this.view = view
        if (isLoading) view.showLoading() else view.showContent()
    }

    fun checkUserExistsInternal(
        powManager: PowManager,
        rawLogin: String,
        onInvalid: () -> Unit,
        onFound: (LoginInput.Valid) -> Unit,
        onNotFound: (LoginInput.Valid) -> Unit,
    ) {
        // Invalid input goes to onInvalid and returns before any loading state or network call.
        val login = when (val input = analyzeLogin(rawLogin)) {
            is LoginInput.Invalid -> { onInvalid(); return }
            is LoginInput.Valid   -> input
        }
        view?.showLoading()
        checkUserExists(powManager, login, onFound, onNotFound)
    }

    private fun analyzeLogin(raw: String): LoginInput {
        val input = raw.trim()
        // Branch order matters: input matching the phone pattern is judged only as a phone, so a
        // normalized value that is not 11 characters starting with 7 is Invalid rather than tried
        // as email or nickname.
        return when {
            input.isBlank() -> LoginInput.Invalid
            Patterns.PHONE.matcher(input).matches() -> {
                val phone = PhoneNumber.normalizePhoneNumber(input)
                if (phone.length == 11 && phone.startsWith("7")) LoginInput.Valid(phone, LoginType.PHONE)
                else LoginInput.Invalid
            }
            input.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(input).matches() ->
                LoginInput.Valid(input, LoginType.EMAIL)
            // Anything containing '@' that failed the email check is Invalid.
            !input.contains('@') && input.any { it.isLetter() } ->
                LoginInput.Valid(input, LoginType.NICKNAME)
            else -> LoginInput.Invalid
        }
    }

    private fun checkUserExists(
        powManager: PowManager,
        login: LoginInput.Valid,
        onFound: (LoginInput.Valid) -> Unit,
        onNotFound: (LoginInput.Valid) -> Unit,
    ) {
        viewModelScope.launch {
            // Exceptions thrown by the callbacks also land in onError.
            try {
                val userExists = powManager.checkUserExists(login.login)
                // Runs before dispatch, so callbacks start from the content state.
                view?.showContent()
                when (userExists) {
                    true  -> onFound(login)
                    false -> onNotFound(login)
                    // A null result is only logged, and neither callback runs.
                    null  -> Timber.e("checkUserExists returned null for ${login.login}")
                }
            } catch (e: Exception) { onError(e) }
        }
    }


    fun onLoading() {
        isLoading = true
        view?.showLoading()
    }

    fun onError(throwable: Throwable) {
        isLoading = false
        view?.showContent()
        view?.showError(throwable.toApiException())
    }

    @JvmField
    var isLoading: Boolean = false
}
