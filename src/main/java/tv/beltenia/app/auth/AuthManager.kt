/*
 * Keeps the signed-in session: a short-lived token with a deadline, an access token used to renew
 * it, the user id and the satellite flag, all written to preferences by save after each change.
 * getToken serves the cached token or renews it through AuthApiContract. processTokenResponse and
 * logout change the session, then re-register the push token, publish isAuthorizedFlow and clear
 * caches. The error interceptor's unauthorized callback leads to a logout and a one-shot dialog
 * event.
 */
package tv.beltenia.app.auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

import tv.beltenia.app.analytics.AppsFlyerContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.api.interceptors.ErrorInterceptor
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.auth.contracts.IdsManagerContract
import tv.beltenia.app.auth.models.Profile
import tv.beltenia.app.auth.models.TokenResponse
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty

class AuthManager(
    private val appScope: CoroutineScope,
    private val preferences: PreferencesContract,
    private val api: AuthApiContract,
    private val idsManager: IdsManagerContract,
    private val yandexMetrica: YandexMetricaContract,
    private val appsFlyer: AppsFlyerContract,
    errorInterceptor: ErrorInterceptor,
) : AuthManagerContract {

    /**
     * Read from preferences at construction, so the session survives restarts; these keys must
     * match the ones written by save.
     */
    private var token: String? = preferences.getString("token")
    private var tokenDeadTimestamp = preferences.getLong("token_death_time", 0L)
    private var accessToken: String? = preferences.getString("token1")
    private var userId: String? = preferences.getString("user_id")
    private var isSatellite = preferences.getBoolean("is_satellite")

    private var profile: Profile? = null

    /**
     * Declared after the token fields because initializers run in order, and it reads token when
     * it is built.
     */
    override val isAuthorizedFlow = MutableStateFlow(isAuthorized())

    /**
     * With no replay, an emission made while nothing is collecting is lost; the single buffer slot
     * lets tryEmit succeed without suspending when a collector is slow.
     */
    override val showLogoutDialogFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    init {
        updatePushToken()
        // After the first logout, isAuthorized is false, so further unauthorized errors trigger no
        // second logout or dialog.
        errorInterceptor.onUnauthorizedError = {
            Timber.d("AuthManager.onUnauthorizedError, isAuthorized=${isAuthorized()}")
            if (isAuthorized()) {
                logout()
                showLogoutDialogFlow.tryEmit(Unit)
            }
        }
    }

    /**
     * returnEmpty picks how failure is reported: an empty result for optional callers such as push
     * registration, or AuthException otherwise.
     */
    override suspend fun getToken(returnEmpty: Boolean): String {
        val currentToken = token
        if (!currentToken.isNullOrEmpty() && tokenDeadTimestamp > System.currentTimeMillis()) {
            return currentToken
        }
        val currentAccessToken = accessToken
        if (currentAccessToken.isNullOrEmpty()) {
            if (returnEmpty) {
                return ""
            } else {
                throw AuthException()
            }
        }
        // A renewal updates the fields and preferences only; unlike processTokenResponse, it
        // leaves isAuthorizedFlow, the push token and the caches untouched.
        try {
            val response = api.tokenRenew(currentAccessToken)
            processTokenResponseInternal(response)
            return response.token
        } catch (e: Exception) {
            Timber.w(e, "Renew auth token failed")
            if (returnEmpty) {
                return ""
            } else {
                throw AuthException()
            }
        }
    }

    override fun getUserDescription(): String {
            var description = "UserId: $userId\n"
            val profile = profile
            if (profile != null) {
                description += "BillingId: ${profile.billingId}"
                if (!profile.email.isNullOrEmpty()) description += "\nE-mail: ${profile.email}"
                if (!profile.phone.isNullOrEmpty()) description += "\nPhone: ${profile.phone}"
            }
            return description
    }

    override fun isAuthorized(): Boolean = !token.isNullOrEmpty()

    override fun isSatellite(): Boolean = isSatellite

    override fun getProfile(): Profile? = profile

    override fun getUserId(): String? = userId

    /**
     * Throws AuthException from getToken or whatever the API call throws, and the cached profile
     * is replaced only when the call succeeds.
     */
    override suspend fun loadProfile(): Profile {
        val currentToken = getToken(false)
        val result = api.profile(currentToken, "android")
        profile = result
        return result
    }

    /**
     * The cleared values are saved before the push token is re-registered, so that registration
     * finds no session.
     */
    override fun logout() {
        token = null
        tokenDeadTimestamp = 0L
        accessToken = null
        isSatellite = false
        profile = null
        save()
        updatePushToken()
        isAuthorizedFlow.value = false
        CachesManager.clearCache()
    }

    override fun processTokenResponse(tokenResponse: TokenResponse) {
        processTokenResponseInternal(tokenResponse)
        updatePushToken()
        isAuthorizedFlow.value = isAuthorized()
        CachesManager.clearCache()
    }

    private fun processTokenResponseInternal(tokenResponse: TokenResponse) {
        token = tokenResponse.token
        // expire is taken as seconds and cut by 60: an expire of 3600 gives a deadline 3,540,000
        // ms from now, so renewal starts a minute early.
        tokenDeadTimestamp = System.currentTimeMillis() + (tokenResponse.expire - 60) * 1000
        // A response without an access token keeps the stored one, so later renewals still have a
        // credential.
        if (!(tokenResponse.accessToken.isNullOrEmpty())) {
            accessToken = tokenResponse.accessToken
        }
        userId = tokenResponse.userId
        isSatellite = tokenResponse.sat
        save()
        yandexMetrica.setUserId(tokenResponse.userId)
        appsFlyer.setUserId(tokenResponse.userId)
    }

    private fun save() {
        preferences.putString("token", token)
        preferences.putLong("token_death_time", tokenDeadTimestamp)
        preferences.putString("token1", accessToken)
        preferences.putString("user_id", userId)
        preferences.putBoolean("is_satellite", isSatellite)
    }

    override fun updatePushToken() {
        val firebaseMessaging = synchronized(FirebaseMessaging::class.java) {
            FirebaseMessaging.getInstance()
        }
        // The token fetch completes asynchronously; on success the server call runs in appScope,
        // and any failure there is only logged.
        firebaseMessaging.token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.e(task.exception, "Fetching FCM registration token failed")
                return@OnCompleteListener
            }
            val pushToken = task.result
            Timber.d("Got push token = $pushToken")
            appScope.launch {
                try {
                    // Passing true gives an empty token instead of throwing, so registration goes
                    // ahead even without a usable session.
                    val currentToken = getToken(true).orNullIfEmpty()
                    api.pushToken(currentToken, pushToken!!, idsManager.uuid, "android")
                    Timber.d("Sent push token to server")
                } catch (e: Exception) {
                    Timber.w(e, "Send push token to server failed")
                }
            }
        })
    }

    /**
     * Thrown by getToken when no usable token can be had and returnEmpty is false.
     */
    class AuthException : RuntimeException()
}
