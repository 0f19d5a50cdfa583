/*
 * Drives email and password login and registration. Each call shows loading, calls the auth API in
 * the view-model scope, hands the token response to the auth manager, reports to both analytics
 * services, hides the keyboard and then offers to save the credentials. The flow ends in
 * finishOnce or in onActivityResult; both check isFinished, so the view's finishSuccessfully runs
 * at most once. The save prompt reports back under CREDENTIAL_SAVE_REQUEST, and the host must pass
 * that result to onActivityResult. Errors from the API, token handling or analytics go to onError
 * instead.
 */
package tv.beltenia.app.auth.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.identity.CredentialSavingClient
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.auth.contracts.PasswordContract

class PasswordPresenter(
    private val api: AuthApiContract,
    private val idsManager: IdsManagerContract,
    private val authManager: AuthManagerContract,
    private val appsFlyer: AppsFlyerContract,
    private val yandexMetrica: YandexMetricaContract
) : AuthPresenter<PasswordContract.View>(), PasswordContract.Presenter {

    /**
     * This is shared by finishOnce and onActivityResult, so whichever path ends the flow first
     * wins and later ones do nothing.
     */
    private var isFinished = false
    /**
     * The client is created on the first save and dropped in onCleared.
     */
    private var credentialSavingClient: CredentialSavingClient? = null

    override fun login(activity: FragmentActivity, email: String, password: String) {
        onLoading()
        viewModelScope.launch {
            try {
                // If this call throws, every later step is skipped and the error goes to onError.
                val response = api.login(email, password, idsManager.appId, PLATFORM_NAME)
                val loginType = YandexMetrica.LoginType.EMAIL
                // Tokens are processed before analytics, so a failure here records no login event.
                authManager.processTokenResponse(response)
                appsFlyer.login()
                yandexMetrica.login(loginType)

                // The keyboard is hidden only when a view has focus, since that view supplies the
                // window token.
                activity.currentFocus?.let {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(
                            it.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                }

                // A failure while starting the save still finishes successfully, because the login
                // itself has already succeeded.
                try {
                    saveCredentials(activity, email, password)
                } catch (e: Exception) {
                    Timber.d(e, "Couldn't start credentials save flow")
                    // Otherwise the save result or save failure finishes the flow.
                    finishOnce()
                }
            } catch (e: Exception) {
                // This catch receives API, token and analytics errors; the inner catch keeps save
                // problems from arriving here.
                onError(e)
            }
        }
    }

    override fun register(activity: FragmentActivity, email: String, password: String) {
        onLoading()
        viewModelScope.launch {
            try {
                // Registration matches login except for this endpoint and the extra registration
                // events sent to both analytics services.
                val response = api.register(email, password, idsManager.appId, PLATFORM_NAME)
                val loginType = YandexMetrica.LoginType.EMAIL
                authManager.processTokenResponse(response)
                appsFlyer.login()
                yandexMetrica.login(loginType)
                yandexMetrica.register()
                appsFlyer.register()

                activity.currentFocus?.let {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(
                            it.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                }

                try {
                    saveCredentials(activity, email, password)
                } catch (e: Exception) {
                    Timber.d(e, "Couldn't start credentials save flow")
                    finishOnce()
                }
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    private fun saveCredentials(activity: FragmentActivity, email: String, password: String) {
        if (credentialSavingClient == null) {
            // A null client is created here, so the assertion below holds.
            credentialSavingClient = Identity.getCredentialSavingClient(activity)
        }
        val signInPassword = SignInPassword(email, password)
        val client = credentialSavingClient!!
        // Only the password credential is set.
        val request = SavePasswordRequest.builder()
            .setSignInPassword(signInPassword)
            .build()
        // If the task fails or the save UI cannot start, no save result arrives, so the flow
        // finishes here.
        client.savePassword(request)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result: SavePasswordResult ->
                try {
                    // This launches the system save prompt, and its outcome returns through
                    // onActivityResult.
                    activity.startIntentSenderForResult(
                        result.pendingIntent.intentSender,
                        CREDENTIAL_SAVE_REQUEST, null, 0, 0, 0, null
                    )
                } catch (e: IntentSender.SendIntentException) {
                    Timber.d(e, "Couldn't start credentials save UI")
                    finishOnce()
                }
            }
            .addOnFailureListener(TaskExecutors.MAIN_THREAD) { finishOnce() }
    }

    /**
     * The loading state is cleared and the view is finished only on the first call.
     */
    private fun finishOnce() {
        if (!isFinished) {
            isFinished = true
            isLoading = false
            view?.finishSuccessfully()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only CREDENTIAL_SAVE_REQUEST is handled. RESULT_OK shows the saved message and then
        // finishes. Any other result code finishes without the message. If the flow had already
        // finished, neither step runs.
        when (requestCode) {
            CREDENTIAL_SAVE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (!isFinished) {
                        view?.showCredentialsSaved()
                    }
                }
                if (!isFinished) {
                    isFinished = true
                    isLoading = false
                    view?.finishSuccessfully()
                }
            }
        }
    }

    override fun onCleared() {
        // A save started after this point builds a new client.
        credentialSavingClient = null
    }

    companion object {
        /**
         * This is sent as the platform argument on both login and registration.
         */
        private const val PLATFORM_NAME = "android"
        /**
         * This request code links the save prompt's result to onActivityResult.
         */
        private const val CREDENTIAL_SAVE_REQUEST = 1003
    }
}
