/*
 * Completes an OAuth2 authorization-code sign-in. It checks the returned state against the one
 * saved in "GidState", exchanges the code at the backend for a token, and then requests user info
 * to learn the phone number. When a phone is found, it becomes the account name under which the
 * token is stored. The current-account preference is also set and the auth handler is told of the
 * login. Otherwise an account with an empty name is returned. All collaborators are pulled lazily
 * from the service locator, so they must be registered before execute runs.
 */
package ru.ralveto.sdk.businesslayer

import android.content.Context
import android.content.SharedPreferences
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.PrefsFactory
import ru.ralveto.sdk.datalayer.GidAccountPreferences
import ru.ralveto.sdk.datalayer.GidCipher
import ru.ralveto.sdk.datalayer.GidUtils
import ru.ralveto.sdk.datalayer.IAccountStorage
import ru.ralveto.sdk.datalayer.IBackendApi
import ru.ralveto.sdk.datalayer.IGidApi
import ru.ralveto.sdk.datalayer.IGidAuthHandler
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidAccount
import ru.ralveto.sdk.objects.UserInfo
import tv.beltenia.app.R

internal class BackendOAuth2CodeRequest(
    private val code: String,
    private val state: String,
    private val redirectUri: String?
) : AbstractRequest<GidAccount>() {

    private val grantType = "authorization_code"

    private val accountStorage: IAccountStorage by lazy { GidServiceLocator.inject(IAccountStorage::class.java) }
    private val cipher: GidCipher by lazy { GidServiceLocator.inject(GidCipher::class.java) }
    private val gidApi: IGidApi by lazy { GidServiceLocator.inject(IGidApi::class.java) }
    private val storage: Pair<String, Collection<String>> by lazy { GidServiceLocator.inject(Pair::class.java) as Pair<String, Collection<String>> }
    private val authHandler: IGidAuthHandler by lazy { GidServiceLocator.inject(IGidAuthHandler::class.java) }
    private val context: Context by lazy { GidServiceLocator.inject(Context::class.java) }
    private val preferences: SharedPreferences by lazy { PrefsFactory.getOrCreate("GidState") }
    private val api: IBackendApi by lazy { GidServiceLocator.inject(IBackendApi::class.java) }

    override fun execute(): GidAccount {
        // Runs before any network call, so a mismatched state aborts the exchange with an
        // IllegalStateException.
        validateState()

        val token = api.oauth2Code(
            mapOf(
                "code" to code,
                "state" to state,
                "code_verifier" to (cipher.preferences.getString("GID_CIPHER.VERIFIER", null) ?: ""),
                "client_id" to config.clientId,
                "grant_type" to grantType,
                "redirect_uri" to (redirectUri ?: config.oauth2RedirectUri)
            )
        )
        token.authType = "public"

        // A failed user info call is only logged and handled like a missing phone, so the caller
        // still gets the token.
        val userInfo: UserInfo? = try {
            gidApi.requestUserInfo(token)
        } catch (e: Exception) {
            GidLogger.e("User info request failed", e)
            null
        }
        val rawPhone = userInfo?.phone

        return if (!rawPhone.isNullOrEmpty()) {
            val fullPhone = formatPhone(rawPhone)
            accountStorage.addAccount(fullPhone)
            accountStorage.setToken(fullPhone, token)
            GidAccountPreferences.preferences.edit()
                .putString("current_oauth2_account_name", token.idToken)
                .apply()
            authHandler.login(fullPhone)
            GidAccount(fullPhone, token)
        } else {
            GidAccount("", token)
        }
    }

    private fun validateState() {
        // Also fails when no state was saved, since a null value never equals the non-null state.
        if (preferences.getString("state", null) != state) {
            error(context.getString(R.string.gid_error_state_check).format())
        }
    }

    // Keeps only phone symbols and turns a leading national "8" into "+7"
    private fun formatPhone(rawPhone: String): String {
        val trimmed = rawPhone.trim()
        val digits = GidUtils.NON_PHONE_SYMBOLS.replace(trimmed, "")
        // Only a number starting with "8" and not "+" has its first "8" swapped for "7"; any other
        // number just gets a "+" prefix.
        return if (!trimmed.startsWith('+') && trimmed.startsWith('8')) {
            "+" + digits.replaceFirst("8", "7")
        } else {
            "+$digits"
        }
    }
}
