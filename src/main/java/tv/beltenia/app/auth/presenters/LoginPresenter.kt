package tv.beltenia.app.auth.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope
import kotlinx.coroutines.launch
import ru.ralveto.sdk.businesslayer.CreateAuthIntentRequest
import ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.AuthApiContract
import tv.beltenia.app.auth.PowManager
import tv.beltenia.app.auth.VkWebAuthResultContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.auth.contracts.LoginContract
import tv.beltenia.app.auth.contracts.YandexSignInManagerContract
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.auth.models.LoginType
import tv.beltenia.app.auth.models.TokenResponse
import tv.beltenia.app.base.utils.Timer

/**
 * The sign-in screen: a login is looked up first, then the user goes on to the password (e-mail,
 * nickname) or to an SMS code (phone); other ways are the external sign-ins and a QR code
 * confirmed on another device.
 */
class LoginPresenter(
    private val api: AuthApiContract,
    private val idsManager: IdsManagerContract,
    private val authManager: AuthManagerContract,
    private val yandexSignInManager: YandexSignInManagerContract,
    private val appsFlyer: AppsFlyerContract,
    private val yandexMetrica: YandexMetricaContract,
    private val powManager: PowManager,
) : AuthPresenter<LoginContract.View>(), LoginContract.Presenter {

    /**
     * The last login looked up, offered to the registration screen.
     */
    private var lastLogin: String? = null

    private var vkLauncher: ActivityResultLauncher<Collection<VKScope>>? = null

    private var gidLauncher: ActivityResultLauncher<Intent>? = null

    private var signInClient: SignInClient? = null

    private val confirmQrCodeTimer = Timer()

    override fun checkUserExists(login: String, password: String?) {
        lastLogin = login
        checkUserExistsInternal(
            powManager,
            login,
            onInvalid = { view?.showInvalidInput() },
            onFound = { valid ->
                if (valid.type == LoginType.PHONE) {
                    view?.showSmsLoginFragment(valid.login)
                } else {
                    view?.showPasswordFragment(valid.login, password)
                }
            },
            onNotFound = { valid -> view?.showAccountNotFound(valid.login, valid.type) },
        )
    }

    override fun onRegisterClick() {
        view?.showRegisterLoginFragment(lastLogin)
    }

    override fun registerActivityResults(fragment: Fragment) {
        vkLauncher = fragment.registerForActivityResult(VkWebAuthResultContract()) { result ->
            when (result) {
                is VKAuthenticationResult.Success -> loginWith(YandexMetrica.LoginType.VK) {
                    api.loginVK(result.token.accessToken, result.token.email, idsManager.appId)
                }
                is VKAuthenticationResult.Failed -> Timber.w(result.exception, "VK sign-in failed")
            }
        }
    }

    override fun loginVK() {
        try {
            vkLauncher?.launch(listOf(VKScope.EMAIL))
        } catch (e: Exception) {
            Timber.w(e, "Unable to start VK sign-in")
            view?.showToast(R.string.login_failed)
        }
    }

    override fun loginYandex(activity: FragmentActivity) {
        try {
            yandexSignInManager.loginYandex(activity)
        } catch (e: Exception) {
            Timber.w(e, "Unable to start Yandex sign-in")
            view?.showToast(R.string.login_failed)
        }
    }

    /**
     * The sign-in kit's screen is started from the fragment; the kit tells its account through
     * GidInternalAuthActivity.requestTokenCallback.
     */
    override fun gidRegisterActivityResults(fragment: LoginFragment) {
        gidLauncher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    /**
     * Signs in with the kit, then with its access token on the backend (auth/signin/gid); a kit
     * that refuses or fails shows the refusal.
     */
    override fun loginGid(context: Context) {
        GidInternalAuthActivity.requestTokenCallback = { account, error ->
            viewModelScope.launch {
                if (account != null) {
                    loginWith(YandexMetrica.LoginType.GID) { api.loginGid(account.token.accessToken) }
                } else {
                    Timber.w(error, "GID sign-in failed")
                    view?.showToast(R.string.login_failed)
                }
            }
        }
        try {
            gidLauncher?.launch(CreateAuthIntentRequest(context, GidInternalAuthActivity.OPEN_MODE_BROWSER, true, null).execute())
        } catch (e: Exception) {
            Timber.w(e, "Unable to start GID sign-in")
            view?.showToast(R.string.login_failed)
        }
    }

    /**
     * Shows a code to confirm on another device and checks every 5 s whether it was confirmed.
     */
    override fun loadQr() {
        viewModelScope.launch {
            try {
                val qr = api.requestQrCode()
                view?.showQr(qr.code)
                confirmQrCodeTimer.start(5000) {
                    viewModelScope.launch {
                        try {
                            val response = api.confirmQrCode(qr.code.code)
                            confirmQrCodeTimer.stop()
                            onTokenReceived(response, YandexMetrica.LoginType.QR)
                        } catch (e: Exception) {
                            // Not confirmed yet; the next tick asks again.
                            Timber.d("QR code is not confirmed yet")
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Unable to load QR")
            }
        }
    }

    /**
     * Offers the logins saved on the device; a chosen one comes back through onActivityResult.
     */
    override fun loadCredentials(activity: FragmentActivity) {
        val client = Identity.getSignInClient(activity).also { signInClient = it }
        val request = BeginSignInRequest.builder()
            .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build())
            .build()
        client.beginSignIn(request)
            .addOnSuccessListener(activity) { result ->
                try {
                    activity.startIntentSenderForResult(result.pendingIntent.intentSender, CREDENTIALS_REQUEST, null, 0, 0, 0, null)
                } catch (e: IntentSender.SendIntentException) {
                    Timber.d(e, "Couldn't start credentials UI")
                }
            }
            .addOnFailureListener { Timber.d(it, "No saved credentials") }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            YANDEX_REQUEST -> {
                yandexSignInManager.handleActivityResult(resultCode, data)
                    .onSuccess { token ->
                        loginWith(YandexMetrica.LoginType.YANDEX) { api.loginYandex(token, "yandex") }
                    }
                    .onFailure {
                        Timber.w(it, "Yandex sign-in failed")
                        view?.showToast(R.string.login_failed)
                    }
            }
            CREDENTIALS_REQUEST -> {
                if (resultCode != Activity.RESULT_OK) return
                try {
                    val credential = signInClient?.getSignInCredentialFromIntent(data) ?: return
                    view?.setCredentials(credential.id, credential.password)
                } catch (e: Exception) {
                    Timber.d(e, "Unable to read credentials")
                }
            }
        }
    }

    private fun loginWith(type: YandexMetrica.LoginType, request: suspend () -> TokenResponse) {
        onLoading()
        viewModelScope.launch {
            try {
                onTokenReceived(request(), type)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    private fun onTokenReceived(response: TokenResponse, type: YandexMetrica.LoginType) {
        authManager.processTokenResponse(response)
        appsFlyer.login()
        yandexMetrica.login(type)
        isLoading = false
        view?.showContent()
        view?.finishSuccessfully()
    }

    override fun onCleared() {
        confirmQrCodeTimer.stop()
    }

    companion object {
        /**
         * The request code YandexSignInManager starts its sign-in with.
         */
        const val YANDEX_REQUEST = 326
        private const val CREDENTIALS_REQUEST = 1004
    }
}
